/*
 * Row that shows nothing. Binding and recycling are both empty, so the view keeps its inflated
 * layout and holds no state between items. It is tagged with VIEW_TYPE_EMPTY.
 */
package app.social;

import android.view.View;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import feed.ArticleItem;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;

public class EmptyHolder extends PlaceholderViewHolder {

    public static final int VIEW_TYPE_EMPTY = 0;

    public EmptyHolder(View itemView) {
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
