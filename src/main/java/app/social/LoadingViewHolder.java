package app.social;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/**
 * Row shown while the feed loads its next page (view types -2, -3 and -4: the layouts
 * listview_loading, listview_loading_full and listview_loading_manual). The row is the layout's
 * progress indicator; it shows no data of the item.
 */
public class LoadingViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        // A fixed row: the layout shows it as it is; nothing of the item is bound.
    }
}
