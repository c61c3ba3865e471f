package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsTracker;
import analytics.PaymentTracker;
import analytics.Tracking;
import app.articles.Article;
import com.evsanor.dravino.android.core.utils.Logger;

/**
 * The app's analytics (AppContext.analytics): the events the screens report, logged to Firebase
 * Analytics (a stand-in in this build) under the names the app's Firebase tracker uses ("PR_..."
 * events, "screen_view" with screen_name/screen_class), and written to the log like the app's other
 * trackers. Reporting can be turned off for the rest of the run (setEnabled(false)).
 */
public final class AppAnalytics {
    private static final String TAG = "Analytics";

    private final FirebaseAnalytics firebase;
    private final PaymentTracker paymentTracker;
    private volatile boolean enabled = true;

    public AppAnalytics(FirebaseAnalytics firebase, PaymentTracker paymentTracker) {
        this.firebase = firebase;
        this.paymentTracker = paymentTracker;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Turns the reporting on or off; while off, every call below is dropped. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Logs event {@code name} with the given parameters (null: none). */
    private void log(String name, Bundle params) {
        if (!enabled) {
            return;
        }
        Logger.log(TAG, params == null ? name : name + " " + params);
        if (firebase != null) {
            firebase.logEvent(name, params);
        }
    }

    private static Bundle params(String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        return params;
    }

    /** The search screen showed {@code count} results, in its All tab ({@code all}) or its Articles tab. */
    public void logResults(int count, boolean all) {
        Bundle params = params("section", all ? "All" : "Articles");
        params.putInt("count", count);
        log("PR_Search_Results", params);
    }

    public void logEvent(String name) {
        log(name, null);
    }

    /**
     * Sends the events still held back (the purchase screen calls it when purchases are on:
     * app.ui.click2.ClickDispatcher kind 23). This analytics holds none: {@link #log} hands every
     * event to Firebase Analytics as it is reported (the stand-in writes it to the log at once), so
     * there is nothing left to send.
     */
    public void sendPending() {
    }

    /** Event {@code name} with the place it came from (sent as "source"). */
    public void logEvent(String name, String source) {
        log(name, params("source", source));
    }

    /** A structured event: what happened, what was done, on which screen. */
    public void track(Tracking.Event event, Tracking.Action action, Tracking.Screen screen) {
        Bundle params = new Bundle();
        params.putString("action", action.getValue());
        params.putString("screen", screen.getValue());
        log(event.getValue(), params);
    }

    /** Event {@code screenName} with one parameter ({@code key} = {@code value}). */
    public void track(String screenName, String key, String value) {
        log(screenName, params(key, value));
    }

    /** A change ({@code action}, e.g. "added") made to a user's post. */
    public void track(Object post, String action) {
        Bundle params = params("action", action);
        params.putString("item", String.valueOf(post));
        log("PR_Post_Changed", params);
    }

    /** A bottom/menu navigation item the user picked. */
    public void trackNavigation(String itemName) {
        log("PR_Main_Menu", params("selection", itemName));
    }

    /** The article was added to (or removed from) a collection: its id, headline and the change. */
    public void trackCollectionChange(Article article, String changeType) {
        Bundle params = params("article_id", article.getId());
        params.putString("title", article.getTitle() != null ? article.getTitle().text : null);
        params.putString("action", changeType);
        log("PR_Bookmark_Changed", params);
    }

    /** The article was shown (as the reader's article popup shows it): a screen view with its id and headline. */
    public void track(Activity activity, Article article) {
        Bundle params = params("screen_name", "screen_article");
        params.putString("screen_class", activity != null ? activity.getClass().getSimpleName() : null);
        params.putString("article_id", article.getId());
        params.putString("title", article.getTitle() != null ? article.getTitle().text : null);
        log("screen_view", params);
    }

    /** The payment confirmation was shown for a plan (logged by its label, e.g. "Bundle"). */
    public void trackPaymentConfirmation(AnalyticsTracker.PaymentPlan plan) {
        log("PR_Payment_Confirmation_Displayed", params("plan", plan.getValue()));
        paymentTracker.trackPurchaseCompleted();
    }

    /** A page (a path such as "/dravino/payment/confirmation") was viewed. */
    public void trackPageView(String path) {
        trackScreen(path, null);
    }

    public void onIssueDateShown(Activity activity) {
        trackScreen("screen_home_latest_issues", null);
    }

    public void onSupplementsShown(Activity activity) {
        trackScreen("screen_explore_supplement_screen", null);
    }

    public void onOnlineStoriesShown(Activity activity) {
        trackScreen("screen_explore_online_stories", null);
    }

    private void trackScreen(String name, String screenClass) {
        Bundle params = params("screen_name", name);
        params.putString("screen_class", screenClass);
        log("screen_view", params);
    }
}
