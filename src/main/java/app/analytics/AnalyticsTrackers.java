/*
 * Fans each analytics call out to a fixed list of trackers: every override wraps its arguments in
 * a lambda and hands it to forEach, which runs it against each tracker in turn. The list is fixed
 * at construction. AppAnalytics reads it directly in reportToEach to call trackers by their own
 * type, while its report path calls the overrides here. No tracker is skipped or filtered, and a
 * tracker that throws stops the walk, so later trackers miss that call.
 */
package app.analytics;

import android.app.Activity;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import analytics.AnalyticsTracker;
import app.articles.Article;

/**
 * The app's analytics tracker (AppContext.getAnalyticsTracker): hands each screen view and event to
 * every tracker the app reports to, in order: comScore (AnalyticsListener), Firebase Analytics
 * (FirebaseAnalyticsTracker), Google Analytics (ScreenTracker, which sends only when configured)
 * and the log (AnalyticsTrackerImpl).
 */
public final class AnalyticsTrackers implements AnalyticsTracker {
    /**
     * AppAnalytics.reportToEach casts its supplied tracker to this class to read this list, so the
     * supplier there has to yield an instance of it; the list is unmodifiable, so callers can read
     * it but not add or remove trackers.
     */
    public final List<AnalyticsTracker> trackers;

    /**
     * Arrays.asList wraps the varargs array without copying, so the order given here is the order
     * of every call; no trackers means every call does nothing, and a null element stays in and
     * fails only when a call reaches it.
     */
    public AnalyticsTrackers(AnalyticsTracker... trackers) {
        this.trackers = Collections.unmodifiableList(Arrays.asList(trackers));
    }

    /** Hands one call to every tracker, in order. */
    private void forEach(Consumer<AnalyticsTracker> call) {
        // Nothing is caught here: an exception from one tracker ends the loop and reaches the
        // caller, so trackers after it in the list miss that one call.
        for (AnalyticsTracker tracker : trackers) {
            call.accept(tracker);
        }
    }

    @Override
    public void trackBookmarksScreen(Activity activity, Collection collection) {
        // Each override follows this shape: the lambda captures the arguments, and every tracker
        // gets the same references, unchanged.
        forEach(tracker -> tracker.trackBookmarksScreen(activity, collection));
    }

    @Override
    public void trackSocialSignUpScreen(Activity activity) {
        forEach(tracker -> tracker.trackSocialSignUpScreen(activity));
    }

    @Override
    public void trackMySubscriptionsScreen(Activity activity) {
        forEach(tracker -> tracker.trackMySubscriptionsScreen(activity));
    }

    @Override
    public void trackFreeTrialScreen(Activity activity) {
        forEach(tracker -> tracker.trackFreeTrialScreen(activity));
    }

    @Override
    public void trackExploreSupplementScreen(Activity activity) {
        // AppAnalytics.onSupplementsShown passes its activity on to this call unchanged.
        forEach(tracker -> tracker.trackExploreSupplementScreen(activity));
    }

    @Override
    public void trackPublicationDetailsScreen(Activity activity) {
        forEach(tracker -> tracker.trackPublicationDetailsScreen(activity));
    }

    @Override
    public void trackMainMenuItem(String menuItemName) {
        // Reached from AppAnalytics.trackNavigation, which passes the picked item's name straight
        // through.
        forEach(tracker -> tracker.trackMainMenuItem(menuItemName));
    }

    @Override
    public void trackTrialSubscriptionStarted() {
        forEach(tracker -> tracker.trackTrialSubscriptionStarted());
    }

    @Override
    public void trackSourceAndFeedScreen() {
        // Takes no arguments, so the lambda captures nothing and does the same work for every
        // tracker.
        forEach(tracker -> tracker.trackSourceAndFeedScreen());
    }

    @Override
    public void trackSignInScreen(Activity activity) {
        forEach(tracker -> tracker.trackSignInScreen(activity));
    }

    @Override
    public void trackAccountDelete(boolean result) {
        forEach(tracker -> tracker.trackAccountDelete(result));
    }

    @Override
    public void trackAutoTranslatedOn(boolean value) {
        forEach(tracker -> tracker.trackAutoTranslatedOn(value));
    }

    @Override
    public void trackSingleIssuePurchased() {
        forEach(tracker -> tracker.trackSingleIssuePurchased());
    }

    @Override
    public void trackTranslatedIssue(String publisherID, String issueLanguage, String articleID, String translatedLanguage) {
        // The four strings go to every tracker in this order; none is checked for null here.
        forEach(tracker -> tracker.trackTranslatedIssue(publisherID, issueLanguage, articleID, translatedLanguage));
    }

    @Override
    public void trackTranslate(String from, String to) {
        forEach(tracker -> tracker.trackTranslate(from, to));
    }

    @Override
    public void trackDownloadedScreen(Activity activity) {
        forEach(tracker -> tracker.trackDownloadedScreen(activity));
    }

    @Override
    public void trackArticleTextScreen(Activity activity, Article article) {
        // The article reference is handed to every tracker; a null article is not filtered out
        // here.
        forEach(tracker -> tracker.trackArticleTextScreen(activity, article));
    }

    @Override
    public void trackSignUpMethod(String src) {
        forEach(tracker -> tracker.trackSignUpMethod(src));
    }

    @Override
    public void trackSplashScreen(Activity activity) {
        forEach(tracker -> tracker.trackSplashScreen(activity));
    }

    @Override
    public void trackEmailPermission(String value, boolean web) {
        // The web flag travels unchanged with the value to each tracker.
        forEach(tracker -> tracker.trackEmailPermission(value, web));
    }

    @Override
    public void trackReplicaPage(Newspaper newspaper) {
        forEach(tracker -> tracker.trackReplicaPage(newspaper));
    }

    @Override
    public void trackBookmarkChanged(Article article, String route) {
        // AppAnalytics.trackCollectionChange supplies its changeType as route, for example
        // "added".
        forEach(tracker -> tracker.trackBookmarkChanged(article, route));
    }

    @Override
    public void trackPaymentConfirmation(PaymentPlan plan) {
        // Reached from AppAnalytics.trackPaymentConfirmation with the plan it was given.
        forEach(tracker -> tracker.trackPaymentConfirmation(plan));
    }

    @Override
    public void trackThreshold30Articles() {
        // Called by AppAnalytics.trackThreshold30Articles through a method reference; it carries
        // no data, so each tracker only learns that the mark was reached.
        forEach(tracker -> tracker.trackThreshold30Articles());
    }

    @Override
    public void trackShare(ShareTarget target, String mimeType) {
        forEach(tracker -> tracker.trackShare(target, mimeType));
    }

    @Override
    public void trackReplicaScreen(Activity context, Newspaper newspaper) {
        forEach(tracker -> tracker.trackReplicaScreen(context, newspaper));
    }

    @Override
    public void trackFeedFlowScreen(Activity activity) {
        forEach(tracker -> tracker.trackFeedFlowScreen(activity));
    }

    @Override
    public void trackSignInForm() {
        forEach(tracker -> tracker.trackSignInForm());
    }

    @Override
    public void trackFavoriteAdded(CatalogItem featuredItem) {
        forEach(tracker -> tracker.trackFavoriteAdded(featuredItem));
    }

    @Override
    public void trackPremiumSubscriptionPurchased() {
        forEach(tracker -> tracker.trackPremiumSubscriptionPurchased());
    }

    @Override
    public void trackSearchActivated(Activity activity, String searchToken) {
        // A null search token is passed on as it is; handling it is up to each tracker.
        forEach(tracker -> tracker.trackSearchActivated(activity, searchToken));
    }

    @Override
    public void trackAddToCart(PurchaseItem item, CatalogItem featuredItem) {
        forEach(tracker -> tracker.trackAddToCart(item, featuredItem));
    }

    @Override
    public void trackItem(Newspaper item) {
        // trackItem and trackNewspaper both take a Newspaper but are separate calls, and each fans
        // out on its own.
        forEach(tracker -> tracker.trackItem(item));
    }

    @Override
    public void trackWelcomeScreen(Activity activity) {
        forEach(tracker -> tracker.trackWelcomeScreen(activity));
    }

    @Override
    public void trackTranslationPairPopUp(TranslationPermission permission) {
        forEach(tracker -> tracker.trackTranslationPairPopUp(permission));
    }

    @Override
    public void trackLogin(String src, Service service) {
        // The source and the service go to every tracker together, so each sees the same sign-in
        // source for the same service.
        forEach(tracker -> tracker.trackLogin(src, service));
    }

    @Override
    public void trackSignUpScreen(Activity activity) {
        forEach(tracker -> tracker.trackSignUpScreen(activity));
    }

    @Override
    public void trackAddPaymentInfo() {
        forEach(tracker -> tracker.trackAddPaymentInfo());
    }

    @Override
    public void trackTranslationPairRemoved(String articleLanguage, String issueLanguage, ArticleSource source) {
        forEach(tracker -> tracker.trackTranslationPairRemoved(articleLanguage, issueLanguage, source));
    }

    /**
     * The scope value is passed on untouched, together with the section's display name.
     */
    @Override
    public void trackSearchScreen(Activity activity, String sectionDisplayName, SearchScope scope) {
        forEach(tracker -> tracker.trackSearchScreen(activity, sectionDisplayName, scope));
    }

    @Override
    public void trackThreshold10Articles() {
        // Counterpart of the thirty-article mark, reached from
        // AppAnalytics.trackThreshold10Articles.
        forEach(tracker -> tracker.trackThreshold10Articles());
    }

    @Override
    public void trackListenScreen(Activity activity, CatalogItem featuredItem) {
        forEach(tracker -> tracker.trackListenScreen(activity, featuredItem));
    }

    /**
     * Price and transaction id arrive as strings, and this class neither parses nor checks them.
     */
    @Override
    public void trackPaymentRestore(String price, String transactionId) {
        forEach(tracker -> tracker.trackPaymentRestore(price, transactionId));
    }

    @Override
    public void trackTranslationPair(boolean articleSeen, String issueName, String publisherId, ArticleSource source) {
        forEach(tracker -> tracker.trackTranslationPair(articleSeen, issueName, publisherId, source));
    }

    @Override
    public void trackHomeLatestNewsScreen(Activity activity) {
        forEach(tracker -> tracker.trackHomeLatestNewsScreen(activity));
    }

    @Override
    public void trackOnlineStoriesScreen(Activity activity) {
        // Reached from AppAnalytics.onOnlineStoriesShown with the activity that showed the stories
        // screen.
        forEach(tracker -> tracker.trackOnlineStoriesScreen(activity));
    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String source, String choice) {
        forEach(tracker -> tracker.trackSearchDropdownClick(activity, source, choice));
    }

    @Override
    public void trackSubscribeToReadButton(String label) {
        forEach(tracker -> tracker.trackSubscribeToReadButton(label));
    }

    @Override
    public void trackExpiredFreeTrialScreen(Activity activity) {
        forEach(tracker -> tracker.trackExpiredFreeTrialScreen(activity));
    }

    @Override
    public void trackIssueFlowScreen(Activity activity, Newspaper newspaper) {
        forEach(tracker -> tracker.trackIssueFlowScreen(activity, newspaper));
    }

    @Override
    public void trackAccountsScreen(Activity activity) {
        forEach(tracker -> tracker.trackAccountsScreen(activity));
    }

    /**
     * The catalog title is passed on as given, together with the activity, so trackers see
     * whatever label the caller chose.
     */
    @Override
    public void trackCatalogScreen(Activity activity, String catalogTitle) {
        forEach(tracker -> tracker.trackCatalogScreen(activity, catalogTitle));
    }

    @Override
    public void trackCommentsScreen(Activity activity, Article article) {
        // AppAnalytics.track(Activity, Article) lands here through its report path.
        forEach(tracker -> tracker.trackCommentsScreen(activity, article));
    }

    @Override
    public void trackSignUpForm() {
        forEach(tracker -> tracker.trackSignUpForm());
    }

    @Override
    public void trackNewspaper(Newspaper newspaper) {
        forEach(tracker -> tracker.trackNewspaper(newspaper));
    }

    @Override
    public void trackBanner(BannerType type, BannerAction action, BannerSection section) {
        // The three banner values go to each tracker in one call, in this order.
        forEach(tracker -> tracker.trackBanner(type, action, section));
    }

    @Override
    public void trackThreshold10IssuesOpened() {
        forEach(tracker -> tracker.trackThreshold10IssuesOpened());
    }

    @Override
    public void trackFavoriteRemoved(CatalogItem featuredItem) {
        // Mirrors trackFavoriteAdded: it takes the same catalog item type and passes it to every
        // tracker.
        forEach(tracker -> tracker.trackFavoriteRemoved(featuredItem));
    }

    @Override
    public void trackSettingsScreen(Activity activity, String menuItemName) {
        forEach(tracker -> tracker.trackSettingsScreen(activity, menuItemName));
    }

    @Override
    public void trackEcommercePurchase(double value, String currency) {
        // The double value and the currency code go out as given; no rounding or currency check
        // happens here.
        forEach(tracker -> tracker.trackEcommercePurchase(value, currency));
    }

    @Override
    public void trackBundleSubscriptionPurchased() {
        forEach(tracker -> tracker.trackBundleSubscriptionPurchased());
    }

    @Override
    public void trackStoriesNavigation(String selectorType, String groupId, Article currentArticle, Article nextArticle, boolean result) {
        // Arguments pass by position: AppAnalytics.trackStoriesNavigation fills these five slots
        // with its how, direction, article, previousArticle and replicaText.
        forEach(tracker -> tracker.trackStoriesNavigation(selectorType, groupId, currentArticle, nextArticle, result));
    }

    @Override
    public void trackBillingInfoForm() {
        forEach(tracker -> tracker.trackBillingInfoForm());
    }

    @Override
    public void trackHomeLatestIssuesScreen(Activity activity) {
        // Reached from AppAnalytics.onIssueDateShown with the activity showing the latest issues.
        forEach(tracker -> tracker.trackHomeLatestIssuesScreen(activity));
    }
}
