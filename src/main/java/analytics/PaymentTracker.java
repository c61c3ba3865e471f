package analytics;

import com.evsanor.dravino.android.core.utils.Logger;

/**
 * Tracker for reading milestones, purchases, search tabs and translations (AppContext.tracker and
 * AppContext.paymentTracker). The reading milestones go to the app's analytics (AppContext.analytics);
 * like AnalyticsTrackerImpl it writes each other event, with its values, to the log under the
 * "Analytics" tag. It is also the articles pager's AnalyticsService
 * (app.subscription.ViewModelFactory hands it to di.ArticlesViewModel).
 */
public class PaymentTracker extends AnalyticsService {
    private static final String TAG = "Analytics";

    private void track(String event) {
        Logger.log(TAG, event);
    }

    /** The user has read ten articles (counted once, by TaskRunnable): handed to the app's trackers. */
    public void trackTenReads() {
        app.injection.AppContext.getInstance().analytics.trackThreshold10Articles();
    }

    /** The user has read thirty articles (counted once, by TaskRunnable): handed to the app's trackers. */
    public void trackThirtyReads() {
        app.injection.AppContext.getInstance().analytics.trackThreshold30Articles();
    }

    /** A purchase went through, at price in currency (an ISO code, or "" when unknown). */
    public void trackPurchase(double price, String currency) {
        track("PR_Ecommerce_Purchase " + price + " " + currency);
    }

    /** Something was shared ({@code target}; {@code objectId}: what, or "" when not named). */
    public void reportShare(AnalyticsTracker.ShareTarget target, String objectId) {
        track("PR_Shared " + target + " " + objectId);
    }

    /** Something was done with an article ({@code action}: "added" to the read-later collection ...). */
    public void trackArticle(app.articles.Article article, String action) {
        track("PR_Article_" + action + " " + (article != null ? article.id : ""));
    }

    public void trackPurchaseCompleted() {
        track("PR_Purchase_Completed");
    }

    public void trackSearchOpened() {
        track("PR_Search_Opened");
    }

    /** A search started from a suggestion the reader tapped. */
    public void trackSearch() {
        track("PR_Search");
    }

    // The search results tabs: a tap on a tab, then the tab's results shown.

    public void trackPublicationsTap() {
        track("PR_Search_Publications_Tap");
    }

    public void trackArticlesTap() {
        track("PR_Search_Articles_Tap");
    }

    public void trackInterestsTap() {
        track("PR_Search_Interests_Tap");
    }

    public void trackBooksTap() {
        track("PR_Search_Books_Tap");
    }

    public void trackPublicationsView() {
        track("screen_PR_Search_Publications");
    }

    public void trackArticlesView() {
        track("screen_PR_Search_Articles");
    }

    public void trackInterestsView() {
        track("screen_PR_Search_Interests");
    }

    public void trackBooksView() {
        track("screen_PR_Search_Books");
    }

    /** An issue of cid dated issueDate was shown translated from language into translationIso. */
    public void trackTranslation(String cid, String issueDate, String translationIso, String language) {
        track("PR_Translated_Issue " + cid + " " + issueDate + " " + language + " to " + translationIso);
    }
}
