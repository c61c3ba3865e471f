/*
 * Shows a section entry as a header row. It sets the title and listener through the inherited
 * header binding, and makes the whole row clickable only for separator items. For RSS section
 * items it also picks an action icon from their enabled flag.
 */
package app.articlepreview;

import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.hub.items.RssSectionItem;

import app.reading.listeners.FlowEventListener;

import app.social.ArticleCellHolder;

import layout.ArticleLayoutManager;

import ep.odyssey.ReadingTracker;

import feeditems.ArticleSections;
import feeditems.SeparatorItemData;
import app.ui.click.TaggedClickListener2;

import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderViewHolder extends ArticleCellHolder {
    public final View  headerView;

    public SectionHeaderViewHolder(final View itemView) {
        super(itemView);
        this.headerView = itemView;
    }

    @Override
    public void bind(Service service, ArticleSections item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        // Fails fast with the parameter names. readingTracker is not checked and may be null.
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(item, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // For non-separator items the click listener is set to null, so a recycled row never keeps
        // the previous item's click handler.
        bindHeader(item.title, listener);
        // A feed's section header opens its section (TaggedClickListener2 kind 22).
        headerView.setOnClickListener(item instanceof SeparatorItemData ? new TaggedClickListener2(listener, (SeparatorItemData) item) : null);

        // Items that are not RSS sections leave the action icon as it was last set.
        if (item instanceof RssSectionItem) {
			setBookmarked(((RssSectionItem) item).enabled);
		}
    }

	public final void setBookmarked(final Boolean enabled) {
		// Only an explicit TRUE passes 0; false and null both pass the menu drawable. areEqual
		// keeps a null flag from throwing.
		setActionIcon(Intrinsics.areEqual(enabled, Boolean.TRUE) ? 0 : R.drawable.ic_menu_24dp);
	}
}
