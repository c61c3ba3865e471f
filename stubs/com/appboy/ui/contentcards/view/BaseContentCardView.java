// Stand-in for the Braze (Appboy) SDK, which is not served here:
// com.appboy.ui.contentcards.view.BaseContentCardView, the SDK's base view of a content card. The app
// runs its click step, a(view, card, uri action, clicked view), from app.ui.dispatch.ClickActionListener
// kind 0. The stand-in marks the card clicked (Card.markClicked); it runs no URI action and sends
// nothing to Braze.
package com.appboy.ui.contentcards.view;

import android.view.View;

import com.appboy.models.cards.Card;
import com.appboy.ui.actions.UriAction;

public class BaseContentCardView {

    public static void a(BaseContentCardView cardView, Card card, UriAction uriAction, View clicked) {
        if (card != null) {
            card.markClicked();
        }
    }
}
