package app.social;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/**
 * The place of an ad the reader's ad blocker kept out (view type 9, layout pr_adblock): a fixed
 * text asking to allow ads; nothing of the item is bound.
 */
public class AdBlockViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public AdBlockViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        // A fixed row: the layout shows it as it is.
    }
}
