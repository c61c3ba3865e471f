package app.social;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/** Row closing a feed that has no more pages (view type 6, layout flow_end_stream: a fixed text). */
public class FlowEndStreamViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public FlowEndStreamViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        // A fixed row: the layout shows it as it is; nothing of the item is bound.
    }
}
