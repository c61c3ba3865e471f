package tracking;

import analytics.PaymentTracker;

/**
 * The app's tracking channels. {@link #purchaseTracking} logs the purchase funnel (the purchase
 * screen checks it is there: app.ui.click2.ClickDispatcher kind 23). PaymentTracker keeps no
 * state, so one instance serves the whole app.
 */
public final class Tracker {

    public static PaymentTracker purchaseTracking = new PaymentTracker();

    private Tracker() {
    }
}
