/*
 * Opens the opinion leaders list through the owning OpinionHeaderViewHolder when tapped. The count
 * is the size of the users array given at construction. The source id and leaders come from the
 * owner's header as it is when tapped.
 */
package app.social;

import android.view.View;

import com.google.gson.JsonArray;
import com.icck.Elespectador.R;

import app.reading.listeners.FlowEventListener;

public class LeadersClickListener implements View.OnClickListener {

    public final FlowEventListener item;
    public final JsonArray users;
    public final OpinionHeaderViewHolder owner;

    public LeadersClickListener(OpinionHeaderViewHolder owner, FlowEventListener item, JsonArray users) {
        this.owner = owner;
        this.item = item;
        this.users = users;
    }

    @Override
    public void onClick(View v) {
        // users must be non-null, because size() is called on every tap.
        owner.showUserList(v.getContext(), R.string.opinion_leaders, owner.header.source.id, item, owner.header.leaders, users.size(),"leaders");
    }
}
