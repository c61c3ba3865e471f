package controllers;

/**
 * A feed screen's paging state: {@link #lastValue} is the token the feed's last load answered with,
 * which the next page is asked from. app.dispatch.CallbackAdapter kind 20 (the load's BiConsumer)
 * stores it.
 */
public class FeedController {

    public volatile String lastValue;
}
