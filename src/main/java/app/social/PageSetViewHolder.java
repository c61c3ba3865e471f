/*
 * Binds a page-set row. Bind takes the set's first page, shows its name and date, and attaches a
 * ClickDispatcher built from the set and the listener. Unbind clears both texts and the tap
 * handler. Bind calls unbind itself for items that are not PageSetItems, so a recycled row never
 * keeps a previous set's text or tap.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import app.reading.listeners.FlowEventListener;
import app.ui.click.ClickDispatcher;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;
import pageset.PageSetItem;
import publication.PublicationItem;

/**
 * A page set of a reading flow (view type 8, layout article_flow_page_set): the publication and date
 * of its first page; a tap opens that issue (app.ui.click.ClickDispatcher kind 24).
 */
public class PageSetViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public final TextView titleView;
    public final TextView dateView;

    public PageSetViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.page_set_title);
        dateView = itemView.findViewById(R.id.page_set_date);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        if (!(item instanceof PageSetItem)) {
            unbind();
            return;
        }
        PageSetItem pageSetItem = (PageSetItem) item;
        // An empty page list gives no first page, so both texts are cleared instead of get(0)
        // throwing.
        Object first = pageSetItem.pageSet.pages.isEmpty() ? null : pageSetItem.pageSet.pages.get(0);
        // A first page that is not a PublicationItem is handled like a missing one.
        PublicationItem page = first instanceof PublicationItem ? (PublicationItem) first : null;
        titleView.setText(page == null ? null : page.name);
        dateView.setText(page == null ? null : page.dateText);
        // The tap handler is attached even when no first page was found and both texts are empty.
        itemView.setOnClickListener(new ClickDispatcher(pageSetItem.pageSet, listener));
    }

    @Override
    public void unbind() {
        titleView.setText(null);
        dateView.setText(null);
        itemView.setOnClickListener(null);
    }
}
