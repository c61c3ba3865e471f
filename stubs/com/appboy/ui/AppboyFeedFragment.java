// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.ui.AppboyFeedFragment, the
// SDK's news-feed screen. The app runs one deferred step of it (app.ui.callbacks3.DispatchRunnable
// kind 2: f(fragment), a refresh of the feed it shows). The stand-in has no feed to fetch: it counts
// the refreshes asked of it. Nothing is sent to Braze.
package com.appboy.ui;

public class AppboyFeedFragment {
    private int refreshes;

    public synchronized int getRefreshCount() {
        return refreshes;
    }

    public static void f(AppboyFeedFragment fragment) {
        if (fragment != null) {
            synchronized (fragment) {
                fragment.refreshes++;
            }
        }
    }
}
