package app.analytics;

import android.app.Activity;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import analytics.AnalyticsTracker;
import app.articles.Article;

/**
 * The app's analytics tracker (AppContext.getAnalyticsTracker): hands each screen view and event to
 * every tracker the app reports to, in order: comScore (AnalyticsListener), Firebase Analytics
 * (FirebaseAnalyticsTracker), Google Analytics (ScreenTracker, which sends only when configured)
 * and the log (AnalyticsTrackerImpl).
 */
public final class AnalyticsTrackers implements AnalyticsTracker {
    public final List<AnalyticsTracker> trackers;

    public AnalyticsTrackers(AnalyticsTracker... trackers) {
        this.trackers = Collections.unmodifiableList(Arrays.asList(trackers));
    }

    @Override
    public void trackBookmarksScreen(Activity activity, Collection collection) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackBookmarksScreen(activity, collection);
        }
    }

    @Override
    public void trackSocialSignUpScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSocialSignUpScreen(activity);
        }
    }

    @Override
    public void trackMySubscriptionsScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackMySubscriptionsScreen(activity);
        }
    }

    @Override
    public void trackFreeTrialScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackFreeTrialScreen(activity);
        }
    }

    @Override
    public void trackExploreSupplementScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackExploreSupplementScreen(activity);
        }
    }

    @Override
    public void trackPublicationDetailsScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackPublicationDetailsScreen(activity);
        }
    }

    @Override
    public void trackMainMenuItem(String menuItemName) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackMainMenuItem(menuItemName);
        }
    }

    @Override
    public void trackTrialSubscriptionStarted() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackTrialSubscriptionStarted();
        }
    }

    @Override
    public void trackSourceAndFeedScreen() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSourceAndFeedScreen();
        }
    }

    @Override
    public void trackSignInScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSignInScreen(activity);
        }
    }

    @Override
    public void trackAccountDelete(boolean result) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackAccountDelete(result);
        }
    }

    @Override
    public void trackAutoTranslatedOn(boolean value) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackAutoTranslatedOn(value);
        }
    }

    @Override
    public void trackSingleIssuePurchased() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSingleIssuePurchased();
        }
    }

    @Override
    public void trackTranslatedIssue(String publisherID, String issueLanguage, String articleID, String translatedLanguage) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackTranslatedIssue(publisherID, issueLanguage, articleID, translatedLanguage);
        }
    }

    @Override
    public void trackTranslate(String from, String to) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackTranslate(from, to);
        }
    }

    @Override
    public void trackDownloadedScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackDownloadedScreen(activity);
        }
    }

    @Override
    public void trackArticleTextScreen(Activity activity, Article article) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackArticleTextScreen(activity, article);
        }
    }

    @Override
    public void trackSignUpMethod(String src) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSignUpMethod(src);
        }
    }

    @Override
    public void trackSplashScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSplashScreen(activity);
        }
    }

    @Override
    public void trackEmailPermission(String value, boolean web) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackEmailPermission(value, web);
        }
    }

    @Override
    public void trackReplicaPage(Newspaper newspaper) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackReplicaPage(newspaper);
        }
    }

    @Override
    public void trackBookmarkChanged(Article article, String route) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackBookmarkChanged(article, route);
        }
    }

    @Override
    public void trackPaymentConfirmation(PaymentPlan plan) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackPaymentConfirmation(plan);
        }
    }

    @Override
    public void trackThreshold30Articles() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackThreshold30Articles();
        }
    }

    @Override
    public void trackShare(ShareTarget target, String mimeType) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackShare(target, mimeType);
        }
    }

    @Override
    public void trackReplicaScreen(Activity context, Newspaper newspaper) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackReplicaScreen(context, newspaper);
        }
    }

    @Override
    public void trackFeedFlowScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackFeedFlowScreen(activity);
        }
    }

    @Override
    public void trackSignInForm() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSignInForm();
        }
    }

    @Override
    public void trackFavoriteAdded(CatalogItem featuredItem) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackFavoriteAdded(featuredItem);
        }
    }

    @Override
    public void trackPremiumSubscriptionPurchased() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackPremiumSubscriptionPurchased();
        }
    }

    @Override
    public void trackSearchActivated(Activity activity, String searchToken) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSearchActivated(activity, searchToken);
        }
    }

    @Override
    public void trackAddToCart(PurchaseItem item, CatalogItem featuredItem) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackAddToCart(item, featuredItem);
        }
    }

    @Override
    public void trackItem(Newspaper item) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackItem(item);
        }
    }

    @Override
    public void trackWelcomeScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackWelcomeScreen(activity);
        }
    }

    @Override
    public void trackTranslationPairPopUp(TranslationPermission permission) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackTranslationPairPopUp(permission);
        }
    }

    @Override
    public void trackLogin(String src, Service service) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackLogin(src, service);
        }
    }

    @Override
    public void trackSignUpScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSignUpScreen(activity);
        }
    }

    @Override
    public void trackAddPaymentInfo() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackAddPaymentInfo();
        }
    }

    @Override
    public void trackTranslationPairRemoved(String articleLanguage, String issueLanguage, ArticleSource source) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackTranslationPairRemoved(articleLanguage, issueLanguage, source);
        }
    }

    @Override
    public void trackSearchScreen(Activity activity, String sectionDisplayName, SearchScope scope) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSearchScreen(activity, sectionDisplayName, scope);
        }
    }

    @Override
    public void trackThreshold10Articles() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackThreshold10Articles();
        }
    }

    @Override
    public void trackListenScreen(Activity activity, CatalogItem featuredItem) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackListenScreen(activity, featuredItem);
        }
    }

    @Override
    public void trackPaymentRestore(String price, String transactionId) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackPaymentRestore(price, transactionId);
        }
    }

    @Override
    public void trackTranslationPair(boolean articleSeen, String issueName, String publisherId, ArticleSource source) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackTranslationPair(articleSeen, issueName, publisherId, source);
        }
    }

    @Override
    public void trackHomeLatestNewsScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackHomeLatestNewsScreen(activity);
        }
    }

    @Override
    public void trackOnlineStoriesScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackOnlineStoriesScreen(activity);
        }
    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String source, String choice) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSearchDropdownClick(activity, source, choice);
        }
    }

    @Override
    public void trackSubscribeToReadButton(String label) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSubscribeToReadButton(label);
        }
    }

    @Override
    public void trackExpiredFreeTrialScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackExpiredFreeTrialScreen(activity);
        }
    }

    @Override
    public void trackIssueFlowScreen(Activity activity, Newspaper newspaper) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackIssueFlowScreen(activity, newspaper);
        }
    }

    @Override
    public void trackAccountsScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackAccountsScreen(activity);
        }
    }

    @Override
    public void trackCatalogScreen(Activity activity, String catalogTitle) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackCatalogScreen(activity, catalogTitle);
        }
    }

    @Override
    public void trackCommentsScreen(Activity activity, Article article) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackCommentsScreen(activity, article);
        }
    }

    @Override
    public void trackSignUpForm() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSignUpForm();
        }
    }

    @Override
    public void trackNewspaper(Newspaper newspaper) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackNewspaper(newspaper);
        }
    }

    @Override
    public void trackBanner(BannerType type, BannerAction action, BannerSection section) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackBanner(type, action, section);
        }
    }

    @Override
    public void trackThreshold10IssuesOpened() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackThreshold10IssuesOpened();
        }
    }

    @Override
    public void trackFavoriteRemoved(CatalogItem featuredItem) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackFavoriteRemoved(featuredItem);
        }
    }

    @Override
    public void trackSettingsScreen(Activity activity, String menuItemName) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackSettingsScreen(activity, menuItemName);
        }
    }

    @Override
    public void trackEcommercePurchase(double value, String currency) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackEcommercePurchase(value, currency);
        }
    }

    @Override
    public void trackBundleSubscriptionPurchased() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackBundleSubscriptionPurchased();
        }
    }

    @Override
    public void trackStoriesNavigation(String selectorType, String groupId, Article currentArticle, Article nextArticle, boolean result) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackStoriesNavigation(selectorType, groupId, currentArticle, nextArticle, result);
        }
    }

    @Override
    public void trackBillingInfoForm() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackBillingInfoForm();
        }
    }

    @Override
    public void trackHomeLatestIssuesScreen(Activity activity) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackHomeLatestIssuesScreen(activity);
        }
    }
}
