// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.ui.widget.ShortNewsCardView, the
// SDK's view of a ShortNewsCard. The app runs its click step, b(view, card, clicked view), from its click
// dispatchers. The stand-in marks the card clicked (Card.markClicked); it opens nothing and sends
// nothing to Braze.
package com.appboy.ui.widget;

import android.view.View;

import com.appboy.models.cards.ShortNewsCard;

public class ShortNewsCardView {

    public static void b(ShortNewsCardView cardView, ShortNewsCard card, View clicked) {
        if (card != null) {
            card.markClicked();
        }
    }
}
