package app.comments;

import java.util.ArrayList;

/**
 * The subscribers of a channel as far as they were loaded, with the channel's total subscriber
 * count, which may be larger than the loaded list (app.content.DispatchingConsumer kind 16 moves
 * the count and drops the loaded list when a subscription changes).
 */
public class SubscriberList extends ArrayList<Object> {
    /** All subscribers of the channel. */
    public int count;
}
