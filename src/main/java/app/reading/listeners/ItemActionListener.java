package app.reading.listeners;

import android.view.View;

import blocks.BlockAdapter;

import java.util.Date;

/**
 * Callbacks for selecting or scheduling a block, each given the view involved.
 */
public interface ItemActionListener extends FlowEventListener {
    void onItemScheduled(BlockAdapter.Block block, View view, String str, String str2, Date date);

    void onItemSelected(BlockAdapter.Block block, View view);
}
