/*
 * Implements the tracker interface by turning tracking calls into named events whose labels are
 * all strings, and sends them to comScore through Analytics.notifyViewEvent. Screen calls go
 * through trackScreen, which packs a screen name and screen class into a bundle and sends a
 * "screen_view" event. Other calls build their own bundle and call the reporter directly, and many
 * overrides are empty and report nothing. The inner EventReporter turns each bundle entry into a
 * string and then adds the shared commonParams map. That map holds the "userid" label, which
 * initCommonParams fills during construction. The constructor also subscribes this instance to
 * login and service events on the app's EventBus.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.comscore.Analytics;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import analytics.AnalyticsTracker;
import app.articles.Article;
import app.dispatch.AuthEventHandler;
import app.dispatch.CallbackAdapter;
import app.events.EventBus;
import app.events.LoginEvent;
import events.ServiceEventData;
import app.ui.callbacks.ServiceLocator;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class AnalyticsListener implements AnalyticsTracker {
    /**
     * The single reporter created in the constructor; every tracking method here that sends
     * anything goes through it, directly or by way of trackScreen.
     */
    public final AnalyticsListener.EventReporter reporter;

    /**
     * An inner (non-static) class, so it can read the enclosing instance's commonParams when each
     * event is sent.
     */
    public final class EventReporter {
        public EventReporter() {
        }

        // Sends the event with its bundle entries and the common params as comScore labels.
        public final void sendEvent(String eventName, Bundle bundle) {
            // The event name is stored under the "name" label first. A bundle key also called
            // "name" would overwrite it, because bundle entries are put into the same map
            // afterwards.
            Map map = MapsKt.mutableMapOf(new Pair<>("name", eventName));
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                if (keys != null) {
                    for (String key : keys) {
                        // Every value becomes a string through String.valueOf. For example, a
                        // price of 4.99 becomes "4.99", a quantity of 1 becomes "1", and a null
                        // value, such as a screen_class that was never set, becomes the text
                        // "null".
                        map.put(key, String.valueOf(bundle.get(key)));
                    }
                }
            }

            // The common params are added last, so they replace any bundle entry with the same
            // key. A bundle carrying "userid" would be overwritten by the stored user id.
            map.putAll(AnalyticsListener.this.commonParams);
            Analytics.notifyViewEvent(map);
        }
    }

    @Override
    public void trackBookmarksScreen( Activity activity, Collection collection) {
        // A null collection is not skipped. The concatenation then gives the title "Bookmarks -
        // null".
        String title = "Bookmarks - " + (collection != null ? collection.name : null);
        trackScreen(title, "PR_Bookmarks");
    }

    @Override
    public void trackBookmarkChanged( Article article, String action) {
    }

    @Override
    public void trackAccountDelete(boolean success) {
    }

    @Override
    public void trackSocialSignUpScreen( Activity activity) {
        trackScreen("screen_auth_social_sign_up",  null);
    }

    @Override
    public void trackMySubscriptionsScreen( Activity activity) {
        trackScreen("My Subscription", "PR_MySubscriptions");
    }

    @Override
    public void trackFreeTrialScreen( Activity activity) {
        trackScreen("screen_free_trial",  null);
    }

    @Override
    public void trackExploreSupplementScreen( Activity activity) {
        trackScreen("screen_explore_supplement_screen",  null);
    }

    @Override
    public void trackSubscribeToReadButton(String category) {
    }

    @Override
    public void trackPublicationDetailsScreen( Activity activity) {
        trackScreen("screen_explore_publication_details",  null);
    }

    @Override
    public void trackBillingInfoForm() {
        // With a null bundle, the event carries only its name and the common params.
        reporter.sendEvent("PR_BillingInfo_Form", null);
    }

    @Override
    public void trackNewspaper( Newspaper newspaper) {
    }

    @Override
    public void trackMainMenuItem( String title) {
        Bundle param = new Bundle();
        param.putString("selection", title);
        reporter.sendEvent("PR_Main_Menu", param);
    }

    @Override
    public void trackSourceAndFeedScreen() {
    }

    @Override
    public void trackSignInScreen( Activity activity) {
        trackScreen("screen_auth_sign_in",  null);
    }

    @Override
    public void trackDownloadedScreen( Activity activity) {
        trackScreen("Downloaded", "PR_Downloaded");
    }

    @Override
    public void trackAutoTranslatedOn( boolean value) {
    }

    @Override
    public void trackThreshold30Articles() {
    }

    @Override
    public void trackArticleTextScreen( Activity activity, Article article) {
        // There is no null check here, so article must be non-null or this line throws.
        String slug = article.getSlug();
        trackScreen(slug, "PR_Article_Text");
    }

    @Override
    public void trackSignUpMethod(String method) {
        Bundle param = new Bundle();
        param.putString("method", method);
        reporter.sendEvent("sign_up", param);
    }

    @Override
    public void trackPremiumSubscriptionPurchased() {
    }

    @Override
    public void trackSplashScreen( Activity activity) {
        trackScreen("screen_splash",  null);
    }

    @Override
    public void trackShare(ShareTarget target, String title) {
        Bundle param = new Bundle();
        param.putString("content", target.name());
        param.putString("title", title);
        reporter.sendEvent("PR_Shared", param);
    }


    @Override
    public void trackEmailPermission(String source, boolean enabled) {
    }

    @Override
    public void trackThreshold10Articles() {
    }

    @Override
    public void trackReplicaScreen( Activity activity,  Newspaper newspaper) {
        // Both the newspaper and its issue must be non-null to reach the slug.
        String slug = newspaper.getIssue().getSlug();
        trackScreen(slug, "PR_Replica");
    }

    /**
     * Shared path for every screen-tracking override. The screen name and class become bundle
     * entries, and the event is always named "screen_view".
     */
    public final void trackScreen(String screenName,  String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        // Many callers pass null here. sendEvent then reports the class as the text "null".
        bundle.putString("screen_class", screenClass);

        AnalyticsListener.this.reporter.sendEvent("screen_view", bundle);
    }

    @Override
    public void trackFeedFlowScreen( Activity activity) {
        trackScreen("For You", "PR_Feed_Flow");
    }

    @Override
    public void trackSignInForm() {
        this.reporter.sendEvent("PR_Signin_Form", null);
    }

    @Override
    public void trackFavoriteAdded( CatalogItem item) {
        Bundle param = new Bundle();
        param.putString("title", item.getTitle());
        // item must be non-null, because its title is read without a check.
        reporter.sendEvent("PR_Favorite_Added", param);
    }

    @Override
    public void trackTranslate(String fromLanguage, String toLanguage) {
    }

    @Override
    public void trackSearchActivated(Activity activity, String source) {
        Bundle param = new Bundle();
        // The source argument is sent under the label "term".
        param.putString("term", source);
        reporter.sendEvent("PR_Search_Activated", param);
    }

    @Override
    public void trackAddToCart(PurchaseItem purchaseItem, CatalogItem catalogItem) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", purchaseItem.itemId);
        bundle.putString("item_name", purchaseItem.itemName);
        bundle.putString("item_category", purchaseItem.itemCategory.getValue());
        bundle.putDouble("price", purchaseItem.price);
        bundle.putString("currency", purchaseItem.currency);
        bundle.putInt("quantity", purchaseItem.quantity);
        bundle.putDouble("value", purchaseItem.value);

        String category = "";
        String contentId;
        // The assignment inside the condition reads the id only when catalogItem exists. A missing
        // item and a null id both fall back to the empty string.
        if (catalogItem == null || (contentId = catalogItem.id) == null) {
            contentId = "";
        }
        bundle.putString("content_id", contentId);
        String contentName;
        if (catalogItem == null || (contentName = catalogItem.getTitle()) == null) {
            contentName = "";
        }
        bundle.putString("content_name", contentName);
        // The category starts as "" and is replaced only when the item, its type and that type's
        // analytics name are all present.
        if (catalogItem != null) {
            CatalogItem.Type type = catalogItem.type;
            if (type != null) {
                String analyticsName = type.getAnalyticsName();
                if (analyticsName != null) {
                    category = analyticsName;
                }
            }
        }
        bundle.putString("content_category", category);
        reporter.sendEvent("add_to_cart", bundle);
    }

    @Override
    public void trackItem( Newspaper item) {
    }

    @Override
    public void trackWelcomeScreen( Activity activity) {
        trackScreen("screen_welcome",  null);
    }

    @Override
    public void trackLogin( String method,  Service service) {
        Bundle param = new Bundle();
        param.putString("method", method);
        reporter.sendEvent("login", param);
    }

    @Override
    public void trackSignUpScreen( Activity activity) {
        trackScreen("screen_auth_sign_up",  null);
    }

    @Override
    public void trackAddPaymentInfo() {
        this.reporter.sendEvent("add_payment_info", null);
    }

    @Override
    public void trackBundleSubscriptionPurchased() {
    }

    @Override
    public void trackSearchScreen( Activity activity,  String searchTerm,  SearchScope searchScope) {
        // The search term and the scope's value are combined into one screen name. For example,
        // the term "news" gives "Search Results for news (", then the scope value, then ")". A
        // null term appears as "null".
        trackScreen("Search Results for " + searchTerm + " (" + searchScope.getValue() + ')', "PR_Search");
    }

    @Override
    public void trackListenScreen( Activity context,  CatalogItem catalogItem) {
        // catalogItem must be non-null. Its title follows the "Listen to " prefix.
        trackScreen("Listen to " + catalogItem.getTitle(), "PR_Listen");
    }

    @Override
    public void trackPaymentConfirmation( PaymentPlan plan) {
    }

    @Override
    public void trackPaymentRestore( String productId,  String productName) {
        // Delegates to the interface's default implementation.
        AnalyticsTracker.DefaultImpls.trackPaymentRestore(this, productId, productName);
    }

    @Override
    public void trackTrialSubscriptionStarted() {
    }

    @Override
    public void trackHomeLatestNewsScreen( Activity activity) {
        trackScreen("screen_home_latest_news",  null);
    }

    @Override
    public void trackOnlineStoriesScreen( Activity activity) {
        trackScreen("screen_explore_online_stories",  null);
    }

    @Override
    public void trackSearchDropdownClick( Activity activity,  String clickSectionTitle,  String selectedSourceTitle) {
        Bundle param = new Bundle();
        param.putString("type", clickSectionTitle);
        // The section title and the selected source title are sent under the labels "type" and
        // "title".
        param.putString("title", selectedSourceTitle);
        reporter.sendEvent("PR_Search_Dropdown_Clicked", param);
    }

    @Override
    public void trackExpiredFreeTrialScreen( Activity activity) {
        trackScreen("screen_expired_free_trial",  null);
    }

    @Override
    public void trackIssueFlowScreen( Activity activity,  Newspaper newspaper) {
        String slug = newspaper.getIssue().getSlug();
        trackScreen(slug, "PR_Issue_Flow");
    }

    @Override
    public void trackStoriesNavigation( String actionType,  String direction,  Article article,  Article nextArticle,  boolean isArticleTextView) {
        // Only the exact string "swipe" selects the swipe event. Any other actionType, including
        // null, is reported as navigation.
        String action = "swipe".equals(actionType) ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        // Section name: explicit section, else first collection, else first collection name.
        String section;
        if (article.getSectionName() != null) {
            section = article.getSectionName();
        } else if (!article.collections.isEmpty()) {
            section = CollectionsKt.first(article.collections);
        } else if (article.mCollectionNames != null && !article.mCollectionNames.isEmpty()) {
            section = CollectionsKt.first(article.mCollectionNames);
        } else {
            // Used when the article has no section name and both collection lists are empty or
            // unavailable.
            section = "Online stories";
        }

        String isReplicateText = (isArticleTextView ? "Replicate text view" : "RSS feed");
        // The view kind is appended to the section. For example, section "Sports" with
        // isArticleTextView false gives "Sports - RSS feed".
        section = section + " - " + isReplicateText;

        Bundle param = new Bundle();
        param.putString("direction", direction);
        // This label key contains a space, unlike the other keys in this class.
        param.putString("section name", section);
        reporter.sendEvent(action, param);
    }

    @Override
    public void trackAccountsScreen( Activity activity) {
        trackScreen("Accounts", "PR_Accounts");
    }

    @Override
    public void trackTranslationPairPopUp( TranslationPermission action) {
    }

    @Override
    public void trackTranslationPairRemoved( String fromLanguage,  String toLanguage,  ArticleSource fromSource) {
    }

    @Override
    public void trackCatalogScreen( Activity activity, String categoryName) {
        // The category name is used as the screen name, so a null category is reported as "null".
        trackScreen(categoryName, "PR_Catalog");
    }

    @Override
    public void trackCommentsScreen( Activity activity,  Article article) {
        // article must be non-null. Its slug follows the "Comments list for " prefix.
        String title = "Comments list for " + article.getSlug();
        trackScreen(title, "PR_Comments");
    }

    @Override
    public void trackTranslationPair( boolean toEnable,  String fromLanguage,  String toLanguage,  ArticleSource fromSource) {
    }

    @Override
    public void trackSignUpForm() {
        this.reporter.sendEvent("PR_Signup_Form", null);
    }

    @Override
    public void trackReplicaPage( Newspaper newspaper) {

    }

    @Override
    public void trackEcommercePurchase(double value, String currency) {
        Bundle bundle = new Bundle();
        // The amount is stored as a double. sendEvent converts it to a string along with every
        // other label.
        bundle.putDouble("value", value);
        bundle.putString("currency", currency);
        reporter.sendEvent("purchase", bundle);
    }

    @Override
    public void trackBanner( BannerType type,  BannerAction action,  BannerSection section) {
        Bundle param = new Bundle();
        // type, action and section must all be non-null, because each one's value is read
        // directly.
        param.putString("card", type.getValue());
        param.putString("action", action.getValue());
        param.putString("context", section.getValue());
        reporter.sendEvent("PR_Banner", param);
    }

    @Override
    public void trackFavoriteRemoved( CatalogItem item) {
        Bundle param = new Bundle();
        param.putString("title", item.getTitle());
        reporter.sendEvent("PR_Favorite_Removed", param);
    }

    @Override
    public void trackHomeLatestIssuesScreen( Activity activity) {
        trackScreen("screen_home_latest_issues" , null );
    }

    @Override
    public void trackTranslatedIssue( String fromLanguage,  String toLanguage,  String slug,  String coverUrl) {
    }

    @Override
    public void trackSingleIssuePurchased() {
    }

    @Override
    public void trackThreshold10IssuesOpened() {
    }

    @Override
    public void trackSettingsScreen( Activity activity, String section) {
        // A null section gives the title "Section - null".
        String title = "Section - " + section;
        trackScreen(title, "PR_Settings");
    }


    // Stores the current user's id, or an empty string when there is none.
    public final void initCommonParams() {
        // Writes into the shared map that sendEvent appends to every event. Calling this again
        // replaces the previous "userid" value, so later events carry the current service's user
        // id.
        Map<String, String> params = this.commonParams;
        Service service = ServiceLocator.getCurrentService();
        String userId = "";
        if (service != null) {
            String serviceUserId = service.getUserId();
            if (serviceUserId != null) {
                userId = serviceUserId;
            }
        }
        params.put("userid", userId);
    }

    //common param
    public final Map<String, String> commonParams;

    /**
     * The reporter and commonParams are assigned before the subscriptions and before
     * initCommonParams. initCommonParams writes into commonParams, so it would throw if the map
     * did not exist yet.
     */
    public AnalyticsListener() {
        this.reporter = new EventReporter();
        this.commonParams = new LinkedHashMap<>();
        // Each handler is given this instance while the constructor is still running. Events
        // delivered to it can therefore reach this object as soon as it subscribes.
        EventBus.instance.listen(LoginEvent.class).subscribe(new AuthEventHandler(this));
        EventBus.instance.listen(ServiceEventData.class).subscribe(new CallbackAdapter(this));
        // The user id is filled in at construction. Before this call, events would carry no
        // "userid" label.
        initCommonParams();
    }



}
