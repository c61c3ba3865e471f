// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.ui.actions.UriAction, the
// action a content card runs when clicked (open its URI). The app only hands it on to the card view's
// click step (app.ui.dispatch.ClickActionListener kind 0); no cards arrive in this build, so the
// stand-in has no members.
package com.appboy.ui.actions;

public class UriAction {
}
