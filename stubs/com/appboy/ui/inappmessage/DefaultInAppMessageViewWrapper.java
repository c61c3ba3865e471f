// Stand-in for the Braze (Appboy) SDK, which is not served here:
// com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper, the SDK's holder of a displayed in-app
// message view. The app runs three of its click steps: a(wrapper, view) (app.ui.click2.ClickHandler
// kind 0) and b(wrapper, view) (app.ui.click2.ClickDispatcher kind 0), clicks on the message's views,
// and the close button's step (app.ui.click2.ActionClickListener.closeListener). The stand-in
// records the clicks and the close requests; no message is shown and nothing is sent to Braze.
package com.appboy.ui.inappmessage;

import android.view.View;

public class DefaultInAppMessageViewWrapper {
    private static int closeRequests;

    private int clicks;
    private View lastClicked;

    public synchronized int getClickCount() {
        return clicks;
    }

    public synchronized View getLastClickedView() {
        return lastClicked;
    }

    public static synchronized int getCloseRequestCount() {
        return closeRequests;
    }

    public static void a(DefaultInAppMessageViewWrapper wrapper, View view) {
        click(wrapper, view);
    }

    public static void b(DefaultInAppMessageViewWrapper wrapper, View view) {
        click(wrapper, view);
    }

    /** The close button of the displayed message was clicked. */
    public static void _lambda$createCloseInAppMessageClickListener$3(View view) {
        synchronized (DefaultInAppMessageViewWrapper.class) {
            closeRequests++;
        }
    }

    private static void click(DefaultInAppMessageViewWrapper wrapper, View view) {
        if (wrapper != null) {
            synchronized (wrapper) {
                wrapper.clicks++;
                wrapper.lastClicked = view;
            }
        }
    }
}
