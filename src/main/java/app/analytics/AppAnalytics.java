package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import java.util.function.Consumer;
import java.util.function.Supplier;

import analytics.AnalyticsTracker;
import analytics.Tracking;
import app.articles.Article;
import com.evsanor.dravino.android.core.utils.Logger;

/**
 * The app's analytics (AppContext.analytics): the events the screens report, handed to the
 * trackers the app builds (AppContext.getAnalyticsTracker(): comScore, Firebase Analytics, Google
 * Analytics and the log). A call that has a tracker call of its own goes through it; the others
 * reach each tracker as a plain event (its own event call), page views as a screen view. Reporting
 * can be turned off for the rest of the run (setEnabled(false)).
 */
public final class AppAnalytics {
    private static final String TAG = "Analytics";

    /** The app's trackers, made on first use (they read the configuration in force then). */
    private final Supplier<AnalyticsTracker> trackers;
    private volatile boolean enabled = true;

    public AppAnalytics(Supplier<AnalyticsTracker> trackers) {
        this.trackers = trackers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Turns the reporting on or off; while off, every call below is dropped. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Hands the call to the trackers, while reporting is on. */
    private void report(Consumer<AnalyticsTracker> call) {
        if (enabled) {
            call.accept(trackers.get());
        }
    }

    /** Hands the call to each of the trackers, while reporting is on. */
    private void reportToEach(Consumer<AnalyticsTracker> call) {
        report(trackers -> ((AnalyticsTrackers) trackers).trackers.forEach(call));
    }

    /** Event {@code name} with the given parameters (null: none), to each tracker through its own event call. */
    private void log(String name, Bundle params) {
        reportToEach(tracker -> {
            if (tracker instanceof AnalyticsListener) {
                ((AnalyticsListener) tracker).reporter.sendEvent(name, params);
            } else if (tracker instanceof FirebaseAnalyticsTracker) {
                ((FirebaseAnalyticsTracker) tracker).analytics.logEvent(name, params);
            } else if (tracker instanceof ScreenTracker) {
                ((ScreenTracker) tracker).sendEvent(name, text(params), "", 0);
            } else {
                Logger.log(TAG, name + " " + text(params));
            }
        });
    }

    /** The parameters as "key=value" pairs, comma-separated ("" for none). */
    private static String text(Bundle params) {
        StringBuilder text = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(text.length() == 0 ? "" : ", ").append(key).append('=').append(params.get(key));
            }
        }
        return text.toString();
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
        report(tracker -> tracker.trackMainMenuItem(itemName));
    }

    /** The article was added to (or removed from) a collection: the change ("added" ...). */
    public void trackCollectionChange(Article article, String changeType) {
        report(tracker -> tracker.trackBookmarkChanged(article, changeType));
    }

    /**
     * The reader reached another article ({@code how}: "swipe", or "navigate" by a tap; {@code direction}:
     * "left"/"right"), after {@code previousArticle} (null: none), in a replica's text ({@code replicaText}) or a feed.
     */
    public void trackStoriesNavigation(String how, String direction, Article article, Article previousArticle, boolean replicaText) {
        report(tracker -> tracker.trackStoriesNavigation(how, direction, article, previousArticle, replicaText));
    }

    /** The reader has read ten articles. */
    public void trackThreshold10Articles() {
        report(AnalyticsTracker::trackThreshold10Articles);
    }

    /** The reader has read thirty articles. */
    public void trackThreshold30Articles() {
        report(AnalyticsTracker::trackThreshold30Articles);
    }

    /** Event {@code name} with the given parameters (null: none), to each tracker as a plain event. */
    public void logEvent(String name, Bundle params) {
        log(name, params);
    }

    /** Hands on the hits that a tracker holds: Google Analytics keeps its hits until they are dispatched. */
    public void sendPending() {
        reportToEach(tracker -> {
            if (tracker instanceof ScreenTracker && ((ScreenTracker) tracker).tracker != null) {
                com.google.android.gms.analytics.GoogleAnalytics.getInstance(app.injection.AppContext.getInstance().context).dispatchLocalHits();
            }
        });
    }

    /** The article's comments were shown (the reader's article popup shows them). */
    public void track(Activity activity, Article article) {
        report(tracker -> tracker.trackCommentsScreen(activity, article));
    }

    /** The payment confirmation was shown for a plan. */
    public void trackPaymentConfirmation(AnalyticsTracker.PaymentPlan plan) {
        report(tracker -> tracker.trackPaymentConfirmation(plan));
    }

    /** A page (a path such as "/dravino/payment/confirmation") was viewed: a screen view for each tracker. */
    public void trackPageView(String path) {
        reportToEach(tracker -> {
            if (tracker instanceof AnalyticsListener) {
                ((AnalyticsListener) tracker).trackScreen(path, null);
            } else if (tracker instanceof FirebaseAnalyticsTracker) {
                ((FirebaseAnalyticsTracker) tracker).trackScreen(path, null);
            } else if (tracker instanceof ScreenTracker) {
                ((ScreenTracker) tracker).sendScreen(path);
            } else {
                Logger.log(TAG, "screen " + path);
            }
        });
    }

    public void onIssueDateShown(Activity activity) {
        report(tracker -> tracker.trackHomeLatestIssuesScreen(activity));
    }

    public void onSupplementsShown(Activity activity) {
        report(tracker -> tracker.trackExploreSupplementScreen(activity));
    }

    public void onOnlineStoriesShown(Activity activity) {
        report(tracker -> tracker.trackOnlineStoriesScreen(activity));
    }
}
