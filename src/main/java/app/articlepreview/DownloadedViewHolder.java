/*
 * Shows a hub source item in a DownloadedView row by handing the item's source to the view.
 * Recycling needs no cleanup.
 */
package app.articlepreview;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.publications.view.DownloadedView;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.hub.items.HubSourceItem;

import app.reading.listeners.FlowEventListener;

import app.social.PlaceholderViewHolder;

import layout.ArticleLayoutManager;

import ep.odyssey.ReadingTracker;

public final class DownloadedViewHolder extends PlaceholderViewHolder<HubSourceItem> {
    public DownloadedViewHolder(final DownloadedView view) {
        super(view);
    }
    /**
     * The cast holds because the constructor accepts only a DownloadedView, so itemView is always
     * that type here.
     */
    @Override
    public void bind(final Service service, final HubSourceItem item, final FlowEventListener listener,
                     final ReadingTracker readingTracker,
                     final ArticleLayoutManager articlePreviewLayoutManager, final SmartFlowPresenter.Mode mode) {
        ((DownloadedView) itemView).bind(item.source);
    }

    @Override
    public void onRecycle() {}
}
