package app.social;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/** Row telling that a search found nothing (view type 5, layout search_nothing: a fixed text). */
public class SearchNothingViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public SearchNothingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        // A fixed row: the layout shows it as it is; nothing of the item is bound.
    }
}
