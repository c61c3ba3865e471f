/*
 * Placeholder row with no behavior. Binding and recycling are both empty, so it renders only its
 * inflated layout and keeps no per-item state. The model is never read, so any item can be bound.
 */
package app.social;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import feed.ArticleItem;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;

public class PlaceholderHolder extends PlaceholderViewHolder {

    public static final int VIEW_TYPE_PLACEHOLDER = 0;

    public PlaceholderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bind(Service service, ArticleItem model, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {

    }
}
