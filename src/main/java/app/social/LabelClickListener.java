/*
 * Forwards a tap on an opinion header label to the flow listener's onLabelClick, passing the label
 * fixed at construction. With a null listener the tap does nothing.
 */
package app.social;

import android.view.View;

import app.reading.listeners.FlowEventListener;

public class LabelClickListener implements View.OnClickListener {

    public final FlowEventListener item;
    public final String label;

    public LabelClickListener(OpinionHeaderViewHolder owner, FlowEventListener item, String label) {
        this.item = item;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            item.onLabelClick(label);
        }
    }
}
