/*
 * Holds the empty-feed placeholder row. Its inflated layout is static, so binding and recycling do
 * nothing and the model is ignored.
 */
package app.articlepreview;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.hub.items.HubFooterItem;

import app.reading.listeners.FlowEventListener;

import app.social.PlaceholderViewHolder;

import layout.ArticleLayoutManager;

import ep.odyssey.ReadingTracker;

public final class EmptyFeedViewHolder extends PlaceholderViewHolder<HubFooterItem> {
    public EmptyFeedViewHolder(final View view) {
        super(view);

    }

    /**
     * FeedAdapter sets this view's height when it creates it, so no work is needed on each bind.
     */
    @Override
    public void bind(final Service service, final HubFooterItem model, final FlowEventListener listener, final ReadingTracker readingTracker,
                     final ArticleLayoutManager articlePreviewLayoutManager, final SmartFlowPresenter.Mode mode) {

    }

    @Override
    public void onRecycle() {

    }
}
