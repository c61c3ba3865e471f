/*
 * Opens the supporters list through the owning OpinionHeaderViewHolder when tapped. The source id
 * and supporters are read from the owner's header when tapped, while the count is fixed at
 * construction; the list key passed is "followers".
 */
package app.social;

import android.view.View;

import app.reading.listeners.FlowEventListener;

import com.icck.Elespectador.R;

public class SupportersClickListener implements View.OnClickListener {
    public final OpinionHeaderViewHolder owner;
    public final FlowEventListener item;
    public final int count;

    public SupportersClickListener(OpinionHeaderViewHolder owner, FlowEventListener item, int count) {
        this.owner = owner;
        this.item = item;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        owner.showUserList(v.getContext(), R.string.supporters, owner.header.source.id, item, owner.header.supporters, count, "followers");
    }
}
