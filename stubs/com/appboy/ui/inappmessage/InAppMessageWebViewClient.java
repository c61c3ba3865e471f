// Stand-in for the Braze (Appboy) SDK, which is not served here:
// com.appboy.ui.inappmessage.InAppMessageWebViewClient, the web view client of HTML in-app messages.
// The app runs one deferred step of it (app.ui.callbacks3.DispatchRunnable kind 3: a(client), the
// message page having finished loading). The stand-in marks the page loaded. Nothing is sent to Braze.
package com.appboy.ui.inappmessage;

public class InAppMessageWebViewClient {
    private volatile boolean pageFinished;

    public boolean isPageFinished() {
        return pageFinished;
    }

    public static void a(InAppMessageWebViewClient client) {
        if (client != null) {
            client.pageFinished = true;
        }
    }
}
