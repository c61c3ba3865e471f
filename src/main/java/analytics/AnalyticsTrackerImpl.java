/*
 * Writes analytics events to the log under the tag "Analytics" instead of sending them anywhere,
 * covering the main tracker events plus the search and sponsor events. Most methods log a fixed
 * event name, sometimes followed by values taken from their arguments, and keep no state between
 * calls. The one shared field, hotzoneController, is set once in the constructor and read only by
 * the two sponsor tap methods, which add its hotspot's id and industry to their messages. Calls
 * may come in any order.
 */
package analytics;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.task.DownloadTask;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import app.articles.Article;
import com.evsanor.dravino.android.core.utils.Logger;

/**
 * Analytics event tracker that writes the events to the log.
 */
public final class AnalyticsTrackerImpl implements AnalyticsTracker, SearchAnalyticsTracker, SponsorAnalyticsTracker {
    //Hotzone Controller
    public final DownloadTask hotzoneController;

    /**
     * Stores the download task whose hotspot supplies the hotspot id and industry for the sponsor
     * tap events; no other method reads it.
     */
    public AnalyticsTrackerImpl(@NonNull final DownloadTask
                                        hotzoneController) {
        this.hotzoneController = hotzoneController;
    }

    /**
     * A null collection is allowed: the ternary passes null into the concatenation, so the message
     * ends in the text "null", e.g. "screen_PR_Bookmarks null".
     */
    @Override
    public void trackBookmarksScreen(@NonNull final Activity activity, @Nullable Collection collection) {
        Logger.log("Analytics", "screen_PR_Bookmarks" + " " + (collection != null ? collection.name : null));
    }

    @Override
    public void trackSocialSignUpScreen(Activity activity) {
        Logger.log("Analytics", "screen_auth_social_sign_up");
    }

    @Override
    public void trackMySubscriptionsScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_PR_MySubscriptions");
    }

    @Override
    public void trackSearchPublicationSeeAll() {
        Logger.log("Analytics", "PR_Search_Publication_SeeAll_Click");
    }

    @Override
    public void trackFreeTrialScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_free_trial");
    }

    @Override
    public void trackExploreSupplementScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_explore_supplement_screen");
    }

    @Override
    public void trackPublicationDetailsScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_explore_publication_details");
    }

    @Override
    public void trackMainMenuItem(@NonNull String menuItemName) {
        Logger.log("Analytics", "PR_Main_Menu" + " " + menuItemName);
    }

    @Override
    public void trackTrialSubscriptionStarted() {
        Logger.log("Analytics", "PR_TrialSubscriptionStarted");
    }

    @Override
    public void trackSourceAndFeedScreen() {
        Logger.log("Analytics", "PR_SourceAndFeed");
    }

    @Override
    public void trackSignInScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_auth_sign_in");
    }

    @Override
    public void trackAccountDelete(boolean result) {
        Logger.log("Analytics", "PR_Account_Delete");
    }

    @Override
    public void trackAutoTranslatedOn(boolean value) {
        Logger.log("Analytics", "PR_Auto_Translated_On");
    }

    @Override
    public void trackSingleIssuePurchased() {
        Logger.log("Analytics", "PR_SingleIssuePurchased");
    }

    /**
     * Both languages are concatenated as given, e.g. from "en" and to "fr" give "PR_Translate en
     * to fr"; a null language appears as "null".
     */
    @Override
    public void trackTranslate(String from, String to) {
        Logger.log("Analytics", "PR_Translate " + from + " to " + to);
    }

    @Override
    public void trackDownloadedScreen(@Nullable Activity activity) {
        Logger.log("Analytics", "screen_PR_Downloaded");
    }

    @Override
    public void trackArticleTextScreen(@NonNull Activity activity, @NonNull Article article) {
        // The article is dereferenced for its title, so callers must pass a non-null article
        // despite the activity being unused here.
        Logger.log("Analytics", "screen_PR_Article_Text" + " " + article.getTitle());
    }

    @Override
    public void trackSignUpMethod(String src) {
        Logger.log("Analytics", "event_sign_up " + " method=" + src);
    }

    @Override
    public void trackSplashScreen(Activity activity) {
        Logger.log("Analytics", "screen_splash");
    }

    @Override
    public void trackEmailPermission(String value, boolean web) {
        // Logs the raw value followed by the boolean, e.g. "PR_Email_Permission granted true".
        Logger.log("Analytics", "PR_Email_Permission " + value + " " + web);
    }

    @Override
    public void trackSearchArticleTabClick() {
        Logger.log("Analytics", "PR_Search_Article_Tab_Click");
    }

    /**
     * Logs a tap on a sponsor's welcome message along with the current hotspot, so
     * hotzoneController and its hotspot must already be set when this runs.
     */
    @Override
    public void trackSponsorWelcomeTap(Activity activity, int listPosition, String sponsorName) {
        final String posA = hotzoneController.hotspot.id;

        // A missing or empty hotspot id is logged as "0" so the field is never blank in the
        // message: null gives "0", "" gives "0", and "h42" is logged as "h42".
        boolean empty = (posA == null || posA.length() == 0);
        final String postA = empty ? "0" : hotzoneController.hotspot.id;

        // The industry gets the same rule as the id, reusing the empty flag.
        final String posB = hotzoneController.hotspot.industry;
        empty = (posB == null || posB.length() == 0);

        final String postB = empty ? "0" : hotzoneController.hotspot.industry;

        // Example: sponsorName "Acme", position 3, id null and industry "auto" give
        // "PR_SponsorPDF_tap_WelcomeMessage for Acme, listPosition=3, hotspotId=0, industry=auto
        // ".
        Logger.log("Analytics", "PR_SponsorPDF_tap_WelcomeMessage" + " for " + sponsorName + ", listPosition=" + listPosition + ", hotspotId=" + postA + ", industry=" + postB + " ");
    }

    @Override
    public void trackReplicaPage(@NonNull Newspaper newspaper) {
        Logger.log("Analytics", "trackReplicaPage");
    }

    @Override
    public void trackBookmarkChanged(@NonNull Article article, String route) {
        Logger.log("Analytics", "PR_Bookmark_Changed" + " " + route + " for " + article.getTitle());
    }

    /**
     * The plan's display value is logged rather than the constant name, so BundleSubscription
     * appears as "Bundle" and PremiumSubscription as "Subscription"; plan must be non-null.
     */
    @Override
    public void trackPaymentConfirmation(AnalyticsTracker.PaymentPlan plan) {
        Logger.log("Analytics", "PR_Payment_Confirmation_Displayed: " + plan.getValue());
    }

    @Override
    public void trackSearchArticleSeeAll() {
        Logger.log("Analytics", "PR_Search_Article_SeeAll_Click");
    }

    @Override
    public void trackThreshold30Articles() {
        Logger.log("Analytics", "PR_Threshold_30articlesFeed");
    }

    /**
     * The target is concatenated through its default enum toString, so the constant name appears,
     * e.g. "PR_Shared Article text/plain".
     */
    @Override
    public void trackShare(AnalyticsTracker.ShareTarget target, String mimeType) {
        Logger.log("Analytics", "PR_Shared" + " " + target + " " + mimeType);
    }

    @Override
    public void trackReplicaScreen(Activity activity, @NonNull Newspaper newspaper) {
        // Reads the title through the newspaper's issue info, so the newspaper must carry that
        // info.
        Logger.log("Analytics", "screen_PR_Replica" + " " + newspaper.getIssueInfo().getTitle());
    }

    /**
     * Same hotspot fallbacks as the welcome-message tap: a null or empty id or industry is logged
     * as "0"; only the event name differs.
     */
    @Override
    public void trackSponsorCarouselTap(Activity activity, int listPosition, String sponsorName) {
        final String posA = hotzoneController.hotspot.id;

        boolean empty = (posA == null || posA.length() == 0);
        final String postA = empty ? "0" : hotzoneController.hotspot.id;

        final String posB = hotzoneController.hotspot.industry;
        empty = (posB == null || posB.length() == 0);

        final String postB = empty ? "0" : hotzoneController.hotspot.industry;

        Logger.log("Analytics", "PR_SponsorPDF_tap_Carousel" + " for " + sponsorName + ", listPosition=" + listPosition + ", hotspotId=" + postA + ", industry=" + postB + " ");
    }

    @Override
    public void trackFeedFlowScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_PR_Feed_Flow");
    }

    @Override
    public void trackSignInForm() {
        Logger.log("Analytics", "event_PR_Signin_Form");
    }

    @Override
    public void trackFavoriteAdded(CatalogItem featuredItem) {
        // featuredItem is dereferenced for its title, so it must be non-null here.
        Logger.log("Analytics", "PR_Favorite_Added" + " " + featuredItem.getTitle());
    }

    @Override
    public void trackSearchInterestTabClick() {
        Logger.log("Analytics", "PR_Search_Interest_Tab_Click");
    }

    @Override
    public void trackPremiumSubscriptionPurchased() {
        Logger.log("Analytics", "PR_PremiumSubscriptionPurchased");
    }

    @Override
    public void trackSearchBookSeeAll() {
        Logger.log("Analytics", "PR_Search_Book_SeeAll_Click");
    }

    @Override
    public void trackSearchArticleClick(boolean result) {
        Logger.log("Analytics", "PR_Search_Article_Click" + " " + result);
    }

    @Override
    public void trackSearchBookTabClick() {
        Logger.log("Analytics", "PR_Search_Book_Tab_Click");
    }

    /**
     * The token is nullable; a null token is logged as "PR_Search_Activated null".
     */
    @Override
    public void trackSearchActivated(@NonNull Activity activity, @Nullable String searchToken) {
        Logger.log("Analytics", "PR_Search_Activated" + " " + searchToken);
    }

    /**
     * Unlike the other catalog-item events, featuredItem may be null here: each content field
     * falls back to its own placeholder, while item must be non-null because its fields are read
     * directly.
     */
    @Override
    public void trackAddToCart(AnalyticsTracker.PurchaseItem item, CatalogItem featuredItem) {
        // Missing content values fall back to placeholders
        String contentId = featuredItem != null ? featuredItem.id : null;
        // The id is replaced both when featuredItem is null and when the item has no id.
        if (contentId == null) {
            contentId = "<NO CONTENT_ID>";
        }
        String contentName = featuredItem != null ? featuredItem.getTitle() : null;
        if (contentName == null) {
            contentName = "<NO CONTENT_NAME>";
        }
        // The category is only looked up when both the item and its category exist, and the
        // placeholder also covers an analytics name that comes back null.
        String contentCategory = featuredItem != null && featuredItem.category != null
                ? featuredItem.category.getAnalyticsName() : null;
        if (contentCategory == null) {
            contentCategory = "<NO CONTENT_CATEGORY>";
        }

        // Price and value are formatted to two decimals in the default locale, e.g. price 4.5 and
        // value 9 give "4.50" and "9.00". With featuredItem null, the message ends "<NO
        // CONTENT_ID> <NO CONTENT_NAME> <NO CONTENT_CATEGORY>".
        Logger.log("Analytics", "add_to_cart" + " " + item.itemId + " " + item.itemName + " "
                + item.itemCategory.getValue() + " "
                + String.format("%.2f", new Object[]{item.price}) + " "
                + item.currency + " "
                + item.quantity + " "
                + String.format("%.2f", new Object[]{item.value}) + " "
                + contentId
                + " "
                + contentName
                + " "
                + contentCategory);
    }

    /**
     * This event writes nothing to the log.
     */
    @Override
    public void trackItem(Newspaper item) {
    }

    @Override
    public void trackWelcomeScreen(Activity activity) {
        Logger.log("Analytics", "screen_welcome");
    }

    @Override
    public void trackSearchResults() {
        Logger.log("Analytics", "PR_Search_Results");
    }

    @Override
    public void trackSearchArticleLoaded(int position, boolean result) {
        Logger.log("Analytics", "PR_Search_Article_Loaded" + " " + position + " " + result);
    }

    @Override
    public void trackTranslationPairPopUp(AnalyticsTracker.TranslationPermission permission) {
        Logger.log("Analytics", "PR_Auto_Translation_Pair_PopUp");
    }

    @Override
    public void trackLogin(@NonNull String src, @NonNull Service service) {
        Logger.log("Analytics", "event_login" + " method=" + src);
    }

    @Override
    public void trackSignUpScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_auth_sign_up");
    }

    @Override
    public void trackAddPaymentInfo() {
        Logger.log("Analytics", "add_payment_info");
    }

    @Override
    public void trackTranslationPairRemoved(String articleLanguage, String issueLanguage, ArticleSource source) {
        Logger.log("Analytics", "PR_Auto_Translation_Pair_Remove");
    }

    /**
     * The scope goes through its enum toString, so the constant name is logged rather than its
     * display value, e.g. Onboarding_Interest rather than "Onboarding Interests".
     */
    @Override
    public void trackSearchScreen(Activity activity, String sectionDisplayName, AnalyticsTracker.SearchScope scope) {
        Logger.log("Analytics", "screen_PR_Search" + " " + sectionDisplayName + " on " + scope);
    }

    @Override
    public void trackSearchHistoryTermClick() {
        Logger.log("Analytics", "PR_Search_History_Term_Click");
    }

    @Override
    public void trackThreshold10Articles() {
        Logger.log("Analytics", "PR_Threshold_10articlesFeed");
    }

    @Override
    public void trackListenScreen(@NonNull Activity activity, @NonNull CatalogItem featuredItem) {
        Logger.log("Analytics", "screen_PR_Listen" + " " + featuredItem.getTitle());
    }

    @Override
    public void trackSearchPublicationTabClick() {
        Logger.log("Analytics", "PR_Search_Publication_Tab_Click");
    }

    @Override
    public void trackSearchBookClick(boolean result) {
        Logger.log("Analytics", "PR_Search_Book_Click" + " " + result);
    }

    /**
     * Overrides the interface's default, which does nothing, so restored purchases are logged here
     * with the price and transaction id as strings.
     */
    @Override
    public void trackPaymentRestore(String price, String transactionId) {
        Logger.log("Analytics", "PR_Payment_Restore" + " " + price + " " + transactionId);
    }

    @Override
    public void trackTranslationPair(boolean articleSeen, String articleLanguage, String issueLanguage, ArticleSource source) {
        Logger.log("Analytics", "PR_Auto_Translation_Pair");
    }

    @Override
    public void trackHomeLatestNewsScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_home_latest_news");
    }

    @Override
    public void trackOnlineStoriesScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_explore_online_stories");
    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String source, String choice) {
        Logger.log("Analytics", "PR_Search_Dropdown_Clicked " + source + " " + choice);
    }

    @Override
    public void trackSubscribeToReadButton(String label) {
        Logger.log("Analytics", "PR_UI_SubscribeToReadButton " + label);
    }

    @Override
    public void trackExpiredFreeTrialScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_expired_free_trial");
    }

    @Override
    public void trackIssueFlowScreen(@NonNull Activity activity, @NonNull Newspaper newspaper) {
        // As with the replica screen, the title comes from the newspaper's issue info.
        Logger.log("Analytics", "screen_PR_Issue_Flow" + " " + newspaper.getIssueInfo().getTitle());
    }

    @Override
    public void trackSearchPublicationClick(boolean result) {
        Logger.log("Analytics", "PR_Search_Publication_Click" + " " + result);
    }

    @Override
    public void trackAccountsScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_PR_Accounts");
    }

    @Override
    public void trackCatalogScreen(@NonNull Activity activity, @NonNull String catalogTitle) {
        Logger.log("Analytics", "screen_PR_Catalog" + " " + catalogTitle);
    }

    @Override
    public void trackSearchInterestSeeAll() {
        Logger.log("Analytics", "PR_Search_Interest_SeeAll_Click");
    }

    @Override
    public void trackCommentsScreen(@NonNull Activity activity, @NonNull Article article) {
        Logger.log("Analytics", "screen_PR_Comments" + " " + article.getTitle());
    }

    @Override
    public void trackSignUpForm() {
        Logger.log("Analytics", "event_PR_Signup_Form");
    }

    /**
     * This event writes nothing to the log.
     */
    @Override
    public void trackNewspaper(@NonNull Newspaper newspaper) {
    }

    @Override
    public void trackTranslatedIssue(String publisherID, String issueLanguage, String articleID, String translatedLanguage) {
        Logger.log("Analytics", "PR_Translated_Issue");
    }

    @Override
    public void trackBanner(AnalyticsTracker.BannerType type, AnalyticsTracker.BannerAction action, AnalyticsTracker.BannerSection section) {
        // All three enums are logged by display value, e.g. FensaTor, Close and ForYou give
        // "PR_Banner Premium Trial close For You"; none may be null.
        Logger.log("Analytics", "PR_Banner" + " " + type.getValue() + " " + action.getValue() + " " + section.getValue());
    }

    @Override
    public void trackSearchInterestClick(boolean result) {
        Logger.log("Analytics", "PR_Search_Interest_Click" + " " + result);
    }

    @Override
    public void trackThreshold10IssuesOpened() {
        Logger.log("Analytics", "PR_Threshold_10issuesopen");
    }

    @Override
    public void trackFavoriteRemoved(CatalogItem featuredItem) {
        Logger.log("Analytics", "PR_Favorite_Removed" + " " + featuredItem.getTitle());
    }

    @Override
    public void trackSettingsScreen(@NonNull Activity activity, @NonNull String menuItemName) {
        Logger.log("Analytics", "screen_PR_Settings" + " " + menuItemName);
    }

    @Override
    public void trackEcommercePurchase(double value, String currency) {
        // The amount is rounded to two decimals in the default locale before the currency is
        // added, e.g. 9.999 and "EUR" give "ecommerce_purchase 10.00 EUR".
        Logger.log("Analytics", "ecommerce_purchase" + " " + String.format("%.2f", new Object[]{value}) + " " + currency);
    }

    @Override
    public void trackBundleSubscriptionPurchased() {
        Logger.log("Analytics", "PR_BundleSubscriptionPurchased");
    }

    @Override
    public void trackStoriesNavigation(String selectorType, String groupId, Article currentArticle, Article nextArticle, boolean result) {
        // Only the selector type and group id go into the message.
        Logger.log("Analytics", "storiesNavigation" + " " + selectorType + " " + groupId);
    }

    @Override
    public void trackBillingInfoForm() {
        Logger.log("Analytics", "PR_BillingInfo_Form");
    }

    @Override
    public void trackHomeLatestIssuesScreen(@NonNull Activity activity) {
        Logger.log("Analytics", "screen_home_latest_issues");
    }
}
