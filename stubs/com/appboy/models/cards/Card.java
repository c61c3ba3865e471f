// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.models.cards.Card, one
// card of the SDK's news feed / content cards. The app's click dispatchers hand a card to its view's
// click step (app.ui.click.ClickDispatcher kind 0, TaggedClickListener kinds 0-1, TaggedClickListener2
// kind 0). The stand-in keeps how often the card was clicked. Nothing is sent to Braze, and no cards
// arrive here (the stand-in SDK has no feed).
package com.appboy.models.cards;

public class Card {
    private int clicks;

    /** The card's view was clicked. */
    public synchronized void markClicked() {
        clicks++;
    }

    public synchronized int getClickCount() {
        return clicks;
    }
}
