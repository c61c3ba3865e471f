/*
 * Turns app events into Firebase Analytics events for the AnalyticsTracker interface. Screen
 * methods build a screen name and class and pass them to trackScreen, which logs a screen_view
 * event; action methods fill a Bundle with string, number or boolean parameters and log it under a
 * fixed event name. The FirebaseAnalytics field is the only state the methods share, and every
 * Firebase call is skipped when it is null. The constructor subscribes two handlers on the global
 * EventBus and passes each of them this tracker, and updateUserId copies the current service's
 * user id onto the client. Several overrides have empty bodies and send nothing.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import analytics.AnalyticsTracker;

import app.articles.Article;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import app.articles.Headline;
import com.evsanor.dravino.android.core.Issue;

import app.dispatch.AuthEventHandler;
import app.dispatch.CallbackDispatcher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.events.EventBus;

import com.evsanor.dravino.android.core.utils.Logger;

import app.ui.callbacks.ServiceLocator;

import app.events.LoginEvent;
import events.ServiceEventData;


import kotlin.collections.CollectionsKt;

public final class FirebaseAnalyticsTracker implements AnalyticsTracker {
    /**
     * Firebase client used by every logging method; it may be null, and each method checks it
     * before touching it, so a tracker built with null accepts all calls and sends nothing to
     * Firebase.
     */
    public final FirebaseAnalytics analytics;

    public FirebaseAnalyticsTracker(FirebaseAnalytics analytics) {
        this.analytics = analytics;

        // The field is assigned before these subscriptions, so an event delivered right away
        // reaches handlers whose tracker already has its client set; both subscriptions are made
        // on the EventBus singleton for as long as it keeps them.
        EventBus.INSTANCE.listen(LoginEvent.class).subscribe(new CallbackDispatcher(this));
        EventBus.INSTANCE.listen(ServiceEventData.class).subscribe(new AuthEventHandler(this));
    }

    @Override
    public void trackSplashScreen(Activity activity) {
        // Screens of this kind pass a null class, so the screen_view bundle carries the name with
        // screen_class mapped to null.
        trackScreen("screen_splash", null);
    }

    @Override
    public void trackWelcomeScreen(Activity activity) {
        trackScreen("screen_welcome", null);
    }

    @Override
    public void trackSignInScreen(Activity activity) {
        trackScreen("screen_auth_sign_in", null);
    }

    @Override
    public void trackSocialSignUpScreen(Activity activity) {
        trackScreen("screen_auth_social_sign_up", null);
    }

    @Override
    public void trackSignUpScreen(Activity activity) {
        trackScreen("screen_auth_sign_up", null);
    }

    @Override
    public void trackHomeLatestNewsScreen(Activity activity) {
        trackScreen("screen_home_latest_news", null);
    }

    @Override
    public void trackHomeLatestIssuesScreen(Activity activity) {
        trackScreen("screen_home_latest_issues", null);
    }

    @Override
    public void trackFeedFlowScreen(Activity activity) {
        // Screens of this kind pair a readable name with a fixed PR_ class, so the class stays the
        // same while the name varies.
        trackScreen("For You", "PR_Feed_Flow");
    }

    @Override
    public void trackAccountsScreen(Activity activity) {
        trackScreen("Accounts", "PR_Accounts");
    }

    @Override
    public void trackSettingsScreen(Activity activity, String section) {
        // Concatenation turns a null section into the text null: section General gives Section -
        // General, and null gives Section - null.
        trackScreen("Section - " + section, "PR_Settings");
    }

    @Override
    public void trackDownloadedScreen(Activity activity) {
        trackScreen("Downloaded", "PR_Downloaded");
    }

    @Override
    public void trackCatalogScreen(Activity activity, String type) {
        // The catalog type is used unchanged as the screen name, so a null type yields a null
        // screen_name.
        trackScreen(type, "PR_Catalog");
    }

    @Override
    public void trackMySubscriptionsScreen(Activity activity) {
        trackScreen("My Subscription", "PR_MySubscriptions");
    }

    @Override
    public void trackReplicaScreen(Activity activity, Newspaper newspaper) {
        // The newspaper and its issue are dereferenced without checks, so a null in either throws
        // NullPointerException; the same holds in trackIssueFlowScreen.
        trackScreen(newspaper.getIssue().getSlug(), "PR_Replica");
    }

    @Override
    public void trackCommentsScreen(Activity activity, Article article) {
        trackScreen("Comments list for " + article.getSlug(), "PR_Comments");
    }

    @Override
    public void trackArticleTextScreen(Activity activity, Article article) {
        trackScreen(article.getSlug(), "PR_Article_Text");
    }

    @Override
    public void trackSearchScreen(
            Activity activity, String query, SearchScope searchScope
    ) {
        // A query tax with a scope whose getValue returns X yields Search Results for tax (X);
        // searchScope must be non-null.
        trackScreen(
                "Search Results for " + query + " (" + searchScope.getValue() + ")", "PR_Search"
        );
    }

    @Override
    public void trackIssueFlowScreen(Activity activity, Newspaper newspaper) {
        trackScreen(newspaper.getIssue().getSlug(), "PR_Issue_Flow");
    }

    @Override
    public void trackBookmarksScreen(Activity activity, Collection collection) {
        // A null collection is allowed here and yields Bookmarks - null; a collection named Saved
        // yields Bookmarks - Saved.
        trackScreen("Bookmarks - " + (collection != null ? collection.name : null), "PR_Bookmarks");
    }

    @Override
    public void trackListenScreen(Activity context, CatalogItem singleItem) {
        // singleItem is dereferenced for its title, so it must be non-null.
        trackScreen("Listen to " + singleItem.title(), "PR_Listen");
    }

    @Override
    public void trackFreeTrialScreen(Activity activity) {
        trackScreen("screen_free_trial", null);
    }

    @Override
    public void trackExpiredFreeTrialScreen(Activity activity) {
        trackScreen("screen_expired_free_trial", null);
    }

    @Override
    public void trackExploreSupplementScreen(Activity activity) {
        trackScreen("screen_explore_supplement_screen", null);
    }

    @Override
    public void trackPublicationDetailsScreen(Activity activity) {
        trackScreen("screen_explore_publication_details", null);
    }

    @Override
    public void trackOnlineStoriesScreen(Activity activity) {
        trackScreen("screen_explore_online_stories", null);
    }

    /**
     * Required by AnalyticsTracker; nothing is sent to Firebase here or in the other empty
     * overrides that follow.
     */
    @Override
    public void trackItem(Newspaper item) {
        // no-op
    }

    @Override
    public void trackMainMenuItem(String selectedItemName) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // The chosen menu item name is sent under the selection key and may be null.
            params.putString("selection", selectedItemName);

            analytics.logEvent("PR_Main_Menu", params);
        }
    }

    @Override
    public void trackSearchActivated(Activity activity, String query) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("term", query);

            analytics.logEvent("PR_Search_Activated", params);
        }
    }

    @Override
    public void trackBanner(BannerType bannerType, BannerAction action, BannerSection section) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // getValue is called on all three arguments, so each must be non-null; the bundle
            // stores those value strings.
            params.putString("card", bannerType.getValue());
            params.putString("action", action.getValue());
            params.putString("context", section.getValue());

            analytics.logEvent("PR_Banner", params);
        }
    }

    @Override
    public void trackSourceAndFeedScreen() {
        if (analytics != null) {
            Bundle params = new Bundle();

            // An empty Bundle is logged here, whereas the form events below pass null when they
            // have no parameters.
            analytics.logEvent("PR_SourceAndFeed", params);
        }
    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String segment, String query) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("type", segment);
            params.putString("name", query);

            analytics.logEvent("PR_Search_Dropdown_Clicked", params);
        }
    }

    @Override
    public void trackSignInForm() {
        if (analytics != null) {
            // No parameters accompany this event, so null is passed in place of a Bundle.
            analytics.logEvent("PR_Signin_Form", null);
        }
    }

    @Override
    public void trackLogin(String method, Service service) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // login is Firebase's predefined event name, and method is its standard parameter;
            // only the method string goes into the bundle.
            params.putString("method", method);

            analytics.logEvent("login", params);
        }
    }

    @Override
    public void trackSignUpMethod(String method) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // sign_up is Firebase's predefined event, again with only the method string as
            // parameter.
            params.putString("method", method);

            analytics.logEvent("sign_up", params);
        }
    }

    @Override
    public void trackSignUpForm() {
        if (analytics != null) {
            analytics.logEvent("PR_Signup_Form", null);
        }
    }

    @Override
    public void trackBillingInfoForm() {
        if (analytics != null) {
            analytics.logEvent("PR_BillingInfo_Form", null);
        }
    }

    @Override
    public void trackAddPaymentInfo() {
        if (analytics != null) {
            // add_payment_info is one of Firebase's predefined ecommerce event names and is sent
            // without parameters.
            analytics.logEvent("add_payment_info", null);
        }
    }

    @Override
    public void trackPaymentConfirmation(PaymentPlan paymentPlan) {
        // no-op
    }

    @Override
    public void trackEcommercePurchase(double value, String currency) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // The amount is stored as a double next to its currency code, for example 4.99 with
            // EUR.
            params.putDouble("value", value);
            params.putString("currency", currency);

            analytics.logEvent("purchase", params);
        }
    }

    @Override
    public void trackTranslate(String from, String to) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("from", from);
            params.putString("to", to);

            analytics.logEvent("PR_Translate", params);
        }
    }

    @Override
    public void trackTranslationPairPopUp(TranslationPermission permission) {
        // no-op
    }

    @Override
    public void trackTranslationPair(boolean on, String from, String to, ArticleSource source) {
        // no-op
    }

    @Override
    public void trackAutoTranslatedOn(boolean enabled) {
        // no-op
    }

    @Override
    public void trackShare(ShareTarget target, String title) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // The content parameter holds target.name(), so target must be non-null; title may be
            // null.
            params.putString("content", target.name());
            params.putString("title", title);

            analytics.logEvent("PR_Shared", params);
        }
    }

    @Override
    public void trackBookmarkChanged(Article article, String changeType) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // The article slug, not its headline, is sent as the title parameter, and the article
            // must be non-null.
            params.putString("title", article.getSlug());
            params.putString("action", changeType);

            analytics.logEvent("PR_Bookmark_Changed", params);
        }
    }

    @Override
    public void trackFavoriteAdded(CatalogItem catalogItem) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("title", catalogItem.title());

            analytics.logEvent("PR_Favorite_Added", params);
        }
    }

    @Override
    public void trackFavoriteRemoved(CatalogItem catalogItem) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("title", catalogItem.title());

            analytics.logEvent("PR_Favorite_Removed", params);
        }
    }

    @Override
    public void trackAccountDelete(boolean fromService) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // The fromService flag is stored as a boolean under the result key.
            params.putBoolean("result", fromService);

            analytics.logEvent("PR_Account_Delete", params);
        }
    }

    @Override
    public void trackPaymentRestore(String contentId, String name) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("content_id", contentId);
            params.putString("content_name", name);

            analytics.logEvent("PR_Payment_Restore", params);
        }
    }

    @Override
    public void trackReplicaPage(Newspaper newspaper) {
        // no-op
    }

    @Override
    public void trackNewspaper(Newspaper newspaper) {
        // no-op
    }

    @Override
    public void trackAddToCart(PurchaseItem item, CatalogItem catalogItem) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // item and item.itemCategory are dereferenced directly, so both must be non-null; the
            // numeric fields go in as double and int values.
            params.putString("item_id", item.itemId);
            params.putString("item_name", item.itemName);
            params.putString(
                    "item_category", item.itemCategory.getValue()
            );
            params.putDouble("price", item.price);
            params.putString("currency", item.currency);
            params.putInt("quantity", item.quantity);
            params.putDouble("value", item.value);
            // catalogItem may be null: each content_* value then falls back to an empty string, so
            // all three keys are always present, for example content_id, content_name and
            // content_category all empty for a null catalogItem.
            String contentId = catalogItem != null ? catalogItem.id : null;
            params.putString("content_id", contentId != null ? contentId : "");
            String contentName = catalogItem != null ? catalogItem.title() : null;
            params.putString("content_name", contentName != null ? contentName : "");
            // The category is null-checked before getAnalyticsName is called, and a null analytics
            // name also becomes an empty string.
            String analyticsName = catalogItem != null && catalogItem.category != null ? catalogItem.category.getAnalyticsName() : null;
            params.putString("content_category", analyticsName != null ? analyticsName : "");

            analytics.logEvent("add_to_cart", params);
        }
    }

    @Override
    public void trackStoriesNavigation(String action, String direction, Article article, Article previousArticle, boolean isReplicaText) {
        // Intrinsics.areEqual compares null-safely, so swipe gives BE_Stories_Swipe while any
        // other action, null included, gives BE_Stories_Navigate.
        String event_name = Intrinsics.areEqual(action, "swipe") ? "BE_Stories_Swipe" : "BE_Stories_Navigate";

        String articleSectionName;

        // Falls back from the section name to the collections, then to the collection names.
        if (article.sectionName() != null) {
            articleSectionName = article.sectionName();
        } else if (!article.collections.isEmpty()) {
            // collections is read without a null check and must be non-null, unlike
            // mCollectionNames below, which is checked before use.
            articleSectionName = CollectionsKt.first(article.collections);
        } else if (article.mCollectionNames != null && !article.mCollectionNames.isEmpty()) {
            articleSectionName = CollectionsKt.first(article.mCollectionNames);
        } else {
            // This label is used only when the article has no section name and both lists are
            // empty or, for the names, null.
            articleSectionName = "Online stories";
        }

        String articleReadingMode;
        // A boolean has only two values, so one of the first two branches is always taken and the
        // throw is never reached.
        if (isReplicaText) {
            articleReadingMode = "Replicate text view";
        } else if (!isReplicaText) {
            articleReadingMode = "RSS feed";
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // Example: no section name, collections holding Sport, and isReplicaText false give Sport
        // - RSS feed.
        String sectionNameI = articleSectionName + " - " + articleReadingMode;

        // This local log line is written whether or not the Firebase client exists; a missing
        // headline appears as null, so a previous article headlined Budget gives Budget_ followed
        // by its date.
        if (previousArticle != null) {
            StringBuilder builder = new StringBuilder();
            Headline headline = previousArticle.headline();
            String headlineText = headline != null ? headline.text : null;
            Logger.log("TAG", builder.append(headlineText != null ? headlineText : (Object) null).append('_').append(previousArticle.date()).toString());
        }
        // Missing article details go in as null values instead of being left out, so
        // article_title, author, issue_date, page_number and issue_title are each present in the
        // bundle, possibly null.
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("direction", direction);
            params.putString("section_name", sectionNameI);
            params.putString("article_date", article.date());

            Headline headline = article.headline();
            String headlineText = headline != null ? headline.text : null;
            params.putString("article_title", headlineText);

            Headline author = article.author();
            String authorText = author != null ? author.text : null;
            params.putString("author", authorText);

            Issue issue = article.issue;
            String issueDate = issue != null ? issue.date() : null;
            params.putString("issue_date", issueDate);

            PageLayout page = article.page;
            // The int page number is turned into text, so page 12 is sent as the string 12.
            String pageNum = page != null ? Integer.valueOf(page.number).toString() : null;
            params.putString("page_number", pageNum);

            // previous_article is added only when there is a previous article and uses the same
            // headline_date format as the local log line.
            if (previousArticle != null) {
                StringBuilder builder = new StringBuilder();
                Headline prevHeadline = previousArticle.headline();
                params.putString("previous_article", builder.append(prevHeadline != null ? prevHeadline.text : null).append('_').append(previousArticle.date()).toString());
            }
            Issue issue_ = article.issue;
            params.putString("issue_title", issue_ != null ? issue_.title() : null);
            analytics.logEvent(event_name, params);
        }
    }

    @Override
    public void trackSubscribeToReadButton(String action) {
        // no-op
    }

    @Override
    public void trackTranslatedIssue(String from, String to, String slug, String collectionName) {
        // no-op
    }

    @Override
    public void trackEmailPermission(String email, boolean optIn) {
        // no-op
    }

    @Override
    public void trackThreshold10Articles() {
        // no-op
    }

    @Override
    public void trackThreshold30Articles() {
        // no-op
    }

    @Override
    public void trackThreshold10IssuesOpened() {
        // no-op
    }

    @Override
    public void trackTranslationPairRemoved(String from, String to, ArticleSource source) {
        // no-op
    }

    @Override
    public void trackTrialSubscriptionStarted() {
        // no-op
    }

    @Override
    public void trackSingleIssuePurchased() {
        // no-op
    }

    @Override
    public void trackPremiumSubscriptionPurchased() {
        // no-op
    }

    @Override
    public void trackBundleSubscriptionPurchased() {
        // no-op
    }

    public final void updateUserId() {
        if (analytics != null) {
            // With no service available, null is passed, which Firebase treats as clearing the
            // user id.
            Service service = ServiceLocator.getService();
            String userId = service != null ? service.getUserId() : null;
            // Hands the current user id to the analytics client's executor.
            analytics.setUserId(userId);
        }
    }

    /**
     * Shared by all screen methods; both name and cls may be null and are stored as screen_name
     * and screen_class in a screen_view event, Firebase's predefined name for screen tracking.
     */
    public final void trackScreen(String name, String cls) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("screen_name", name);
            params.putString("screen_class", cls);

            analytics.logEvent("screen_view", params);
        }
    }
}
