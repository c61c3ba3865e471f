/*
 * Click handler that switches a FlowBlockListView's reading mode: kind 0 picks the page slider and
 * any other kind the page view.
 */
package app.reading.listeners;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;

import reader.ReaderSettings;

public final class ViewModeClickListener implements View.OnClickListener {
    public final int kind;
    public final FlowBlockListView listView;

    public ViewModeClickListener(FlowBlockListView flowBlockListView, int kind) {
        this.kind = kind;
        this.listView = flowBlockListView;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 is singled out; every other kind value, not just 1, selects PageView.
        switch (this.kind) {
            case 0:
                FlowBlockListView flowBlockListView = this.listView;
                flowBlockListView.setViewMode(ReaderSettings.Mode.PageSlider);
                return;
            default:
                FlowBlockListView flowBlockListView2 = this.listView;
                flowBlockListView2.setViewMode(ReaderSettings.Mode.PageView);
                return;
        }
    }
}
