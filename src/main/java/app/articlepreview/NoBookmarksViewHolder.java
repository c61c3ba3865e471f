/*
 * Holds the no-bookmarks placeholder row. Its inflated layout is static, so binding ignores the
 * header item and recycling needs no cleanup.
 */
package app.articlepreview;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.hub.items.HubHeaderItem;

import app.reading.listeners.FlowEventListener;

import app.social.PlaceholderViewHolder;

import layout.ArticleLayoutManager;

import ep.odyssey.ReadingTracker;

public final class NoBookmarksViewHolder extends PlaceholderViewHolder<HubHeaderItem> {
    public NoBookmarksViewHolder(final View view) {
        super(view);

    }

    /**
     * FeedAdapter already tags and sizes this view at creation, so there is nothing to set here.
     */
    @Override
    public void bind(final Service service, final HubHeaderItem model, final FlowEventListener listener, final ReadingTracker readingTracker,
                     final ArticleLayoutManager articlePreviewLayoutManager, final SmartFlowPresenter.Mode mode) {

    }

    @Override
    public void onRecycle() {

    }
}
