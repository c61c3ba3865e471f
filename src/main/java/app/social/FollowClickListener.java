/*
 * Opens a user list dialog for a channel when a header's follow count is tapped. The list type
 * fixed at construction picks followed users or followers, and with them the dialog's title and
 * count. A listener built with enabled false ignores taps. Either way the dialog gets the channel
 * id from the bound header item and an ItemActionCallback that wraps the flow listener with the
 * value 2.
 */
package app.social;

import android.view.View;

import com.icck.Elespectador.R;

import app.callbacks.ResultCallback;
import app.reading.listeners.FlowEventListener;
import app.users.UserListDialog;

public final class FollowClickListener implements View.OnClickListener {

    public final int listType;
    public final ChannelHeaderViewHolder holder;
    public final boolean enabled;
    public final FlowEventListener item;

    public FollowClickListener(ChannelHeaderViewHolder renderer, boolean enabled, FlowEventListener onClick, int listType) {
        this.listType = listType;
        holder = renderer;
        this.enabled = enabled;
        item = onClick;
    }

    @Override
    public final void onClick(View view) {
        // 0 lists the followed users, any other value lists the followers
        switch (listType) {
            case 0:
                // A disabled listener does nothing on a tap, for either list type.
                if(enabled) {
                    // Both the channel id and the count are read from holder.channelItem when
                    // tapped, so the holder must already be bound to a channel whose stats are
                    // set.
                    new UserListDialog(holder.itemView.getContext(),
                            holder.channelItem.channelId,
                            R.string.following,
                            holder.channelItem.channel.stats.following,
                            new ItemActionCallback(item, 2));
                }
                return;
            default:
                if(enabled) {
                    new UserListDialog(holder.itemView.getContext(),
                            holder.channelItem.channelId,
                            R.string.followers,
                            holder.channelItem.channel.stats.followers,
                            new ItemActionCallback(item, 2));
                }
                return;
        }
    }
}
