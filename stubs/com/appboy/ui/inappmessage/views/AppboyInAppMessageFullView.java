// Stand-in for the Braze (Appboy) SDK, which is not served here:
// com.appboy.ui.inappmessage.views.AppboyInAppMessageFullView, the SDK's full-screen in-app message
// view. The app runs its click step b(view, clicked) (app.ui.click2.ClickHandler kind 1). The
// stand-in records the clicks; no message is shown and nothing is sent to Braze.
package com.appboy.ui.inappmessage.views;

import android.view.View;

public class AppboyInAppMessageFullView {
    private int clicks;

    public synchronized int getClickCount() {
        return clicks;
    }

    public static void b(AppboyInAppMessageFullView messageView, View clicked) {
        if (messageView != null) {
            synchronized (messageView) {
                messageView.clicks++;
            }
        }
    }
}
