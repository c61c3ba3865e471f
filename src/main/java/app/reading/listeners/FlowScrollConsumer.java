/*
 * Serves the home feed in two roles. As an Rx consumer it takes an article id and scrolls the feed
 * so that article's row is at the top, but only when that row is further down than the first
 * visible one. As an item pick listener, a pick in the feed's dialog closes the dialog and sends
 * the flow back to its top.
 */
package app.reading.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;

import menu.ItemAdapter;
import io.reactivex.functions.Consumer;

public final class FlowScrollConsumer implements ItemAdapter.ItemPickListener, Consumer {
    public final HomeFeedView homeFeedView;

    private void scrollToArticle(Object obj) {
        FlowBlockListView flowBlockListView = this.homeFeedView;
        String str = (String) obj;
        int i = HomeFeedView.DEFAULT_POSITION;
        // Nothing happens before the feed has an adapter, or when the id is null or empty
        // (TextUtils.isEmpty covers both).
        if (!(flowBlockListView.adapter == null || TextUtils.isEmpty(str))) {
            int i2 = -1;
            // Scans the rows in order and stops at the first one whose item and article exist and
            // whose article id matches. Rows with no item or no article are skipped, and i2 stays
            // -1 when nothing matches.
            for (int i3 = 0; i3 < flowBlockListView.adapter.getItemCount(); i3++) {
                if (!(flowBlockListView.adapter.getItemAt(i3) == null || flowBlockListView.adapter.getItemAt(i3).article == null || !str.equals(flowBlockListView.adapter.getItemAt(i3).article.getId()))) {
                    i2 = i3;
                    break;
                }
            }
            // Scrolls forward only. If the first visible row is 5, a match at 3 leaves the list
            // where it is, while a match at 8 brings row 8 up.
            if (i2 >= 0 && i2 > flowBlockListView.scrollHelper.getFirstVisiblePosition()) {
                RecyclerView.LayoutManager layoutManager = flowBlockListView.recyclerView.getLayoutManager();
                // A LinearLayoutManager with offset 0 puts the row flush with the top edge; other
                // layout managers only bring the row into view.
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(i2, 0);
                } else {
                    layoutManager.scrollToPosition(i2);
                }
            }
        }
    }

    private void onMenuItemPicked(View view, ItemAdapter itemAdapter, int i) {
        FlowBlockListView flowBlockListView = this.homeFeedView;
        int i2 = HomeFeedView.DEFAULT_POSITION;
        // The dialog is dismissed before the listener is asked to scroll to the top.
        flowBlockListView.dialog.dismiss();
        flowBlockListView.listener.onScrollToTop();
    }

    @Override
    public void accept(Object obj) {
        scrollToArticle(obj);
    }

    @Override
    public void onItemClick(View view, ItemAdapter itemAdapter, int i) {
        onMenuItemPicked(view, itemAdapter, i);
    }

    /**
     * The int argument is not stored.
     */
    public FlowScrollConsumer(HomeFeedView homeFeedView, int i) {
        this.homeFeedView = homeFeedView;
    }
}
