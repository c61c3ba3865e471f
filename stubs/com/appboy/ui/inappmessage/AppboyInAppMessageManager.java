// Stand-in for the Braze (Appboy) SDK, which is not served here:
// com.appboy.ui.inappmessage.AppboyInAppMessageManager, which shows Braze in-app messages. The app runs one
// step of it (app.dispatch.CallbackAdapter kind 1: b(manager) once the message page has loaded). The
// stand-in only records that the page is ready; it shows no message and sends nothing to Braze.
package com.appboy.ui.inappmessage;

public class AppboyInAppMessageManager {
    private volatile boolean messagePageReady;

    public boolean isMessagePageReady() {
        return messagePageReady;
    }

    public static void b(AppboyInAppMessageManager manager) {
        if (manager != null) {
            manager.messagePageReady = true;
        }
    }
}
