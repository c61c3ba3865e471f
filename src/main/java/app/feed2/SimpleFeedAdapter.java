/*
 * FeedAdapter subclass built from the same seven arguments as the parent's seven-argument
 * constructor. It changes no behaviour: its onItemsLoaded override only calls the parent's, which
 * is an empty hook.
 */
package app.feed2;

import java.util.List;

import app.reading.listeners.FlowEventListener;
import feed.ArticleToolsBlock2;
import ep.odyssey.ReadingTracker;
import viewmodel.FeedItemViewModel;
import layout.ArticleLayoutManager;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter.Mode;

public class SimpleFeedAdapter extends FeedAdapter {

    public SimpleFeedAdapter(ArticleToolsBlock2 provider, FlowEventListener listener, ReadingTracker imageLoader, ArticleLayoutManager styleProvider, Mode mode, boolean shouldPrerender, Runnable startCallback) {
        super(provider, listener, imageLoader, styleProvider, mode, shouldPrerender, startCallback);
    }

    /**
     * Delegates straight to the parent's empty hook, so loaded items get no extra handling here.
     */
    @Override
    public void onItemsLoaded(List<FeedItemViewModel> itemList) {
        super.onItemsLoaded(itemList);
    }
}
