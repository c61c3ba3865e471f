/*
 * Reports app screen views and a few reading events to a Google Analytics tracker, which is built
 * at construction only when the analytics config is enabled and has a non-empty tracking id.
 * Screen-tracking overrides turn their arguments into a screen path or name and call sendScreen,
 * and the reading overrides also call sendEvent. Both wrap a hit builder and pass it to
 * sendScreenHit or sendHit. Those attach custom dimensions from the config repository, the current
 * service's user info and the session's article wrapper, then send the hit. If the active service
 * has no user info yet, the hit is handed to an asynchronous user-info fetch instead. sendScreen
 * and sendEvent do nothing while the tracker is null.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import analytics.AnalyticsTracker;

import app.dispatch.ActionCallback;
import app.dispatch.ActionHandler;
import app.task.DownloadTask;

import services.ServiceRepository;
import com.evsanor.dravino.android.view.model.UserInfo;
import app.config.AppConfig;
import app.articles.Article;
import app.articles.Headline;
import com.evsanor.dravino.android.core.Issue;
import app.ui.callbacks.ServiceLocator;
import com.evsanor.dravino.android.core.utils.Logger;
import app.injection.AppContext;
import app.download.ArticleWrapper;
import app.callbacks4.SubscriptionRepository;

import java.util.regex.Pattern;

public final class ScreenTracker implements AnalyticsTracker {

    /**
     * Supplies articleWrapper, whose publication and issue ids fill custom dimensions 2 and 3 when
     * the wrapper reports them available.
     */
    public final DownloadTask userSession;

    /**
     * Holds the constructor's serviceRepository argument, not the AppConfig. Its dimensionValue
     * fills custom dimension 1 on every hit that reaches the dimension steps of sendHit or
     * sendScreenHit.
     */
    public final ServiceRepository appConfig;

    /**
     * Stays null unless analytics is enabled, the tracking id is non-empty and creation succeeded.
     * The send methods check it before each use.
     */
    public com.google.android.gms.analytics.Tracker tracker;

    /**
     * Only the analytics section of appConfig is read here, and the AppConfig object itself is not
     * kept.
     */
    public ScreenTracker(Context ctx,
                         AppConfig appConfig,
                         DownloadTask userSession,
                         ServiceRepository serviceRepository) {

        this.userSession = userSession;
        this.appConfig = serviceRepository;

        try {
            AppConfig.AnalyticsConfig analytics = appConfig.analytics;

            // Example: enabled with trackingId "" fails the length check, so no tracker is created
            // and the field stays null.
            if (analytics.enabled && analytics.trackingId != null && analytics.trackingId.length() > 0) {
                com.google.android.gms.analytics.Tracker tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(ctx).newTracker(appConfig.analytics.trackingId);
                tracker.enabled = true;
                this.tracker = tracker;
            }
        } catch (Throwable e) {
            // Any Throwable, errors as well as exceptions, is printed and swallowed, so a failing
            // analytics setup does not stop construction.
            e.printStackTrace();
            // This assigns the field, because the local tracker from the try block is out of scope
            // here.
            tracker = null;
        }
    }

    @Override public void trackHomeLatestNewsScreen(Activity activity) {
        sendScreen("screen_home_latest_news");
    }

    @Override
    public void trackHomeLatestIssuesScreen(Activity activity) {
        sendScreen("screen_home_latest_issues");
    }

    @Override
    public void trackFeedFlowScreen(Activity activity) {
        sendScreen("/dravino/homefeed");
    }

    @Override public void trackIssueFlowScreen(Activity activity, Newspaper newspaper) {
        // The issue text view and the replica view share the issue-id prefix and differ only in
        // their last segment.
        sendScreen("/dravino/issue/" + newspaper.getIssueInfo().getIssueId() + "/textview");
    }

    @Override
    public void trackListenScreen(Activity activity, CatalogItem catalogItem) {
        sendScreen("/dravino/listen/" + catalogItem.getId());
    }

    @Override
    public void trackOnlineStoriesScreen(Activity activity) {
        sendScreen("screen_explore_online_stories");
    }

    @Override
    public void trackDownloadedScreen(Activity activity) {
        sendScreen("/dravino/downloaded");
    }

    @Override
    public void trackCatalogScreen(Activity activity, String subject) {
        sendScreen("/dravino/publications/" + subject);
    }

    @Override
    public void trackSearchScreen(Activity activity, String searchQuery, SearchScope searchScope) {
        // The query is appended without encoding, so a query containing '/' adds extra path
        // segments.
        sendScreen("/dravino/search/" + searchScope.getValue() + "/" + searchQuery);
    }

    @Override
    public void trackSearchActivated(Activity activity, String searchQuery) {

    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String searchType, String searchQuery) {

    }

    @Override
    public void trackBookmarksScreen(Activity activity, Collection bookmarksFilter) {
        // A null filter still sends a hit: the conditional yields null, which concatenation
        // renders as "null", so the path ends in /bookmarks/null.
        sendScreen("/dravino/bookmarks/" + (bookmarksFilter != null ? bookmarksFilter.id : null));
    }

    @Override
    public void trackMySubscriptionsScreen(Activity activity) {
        sendScreen("/dravino/manage_subscriptions");
    }

    @Override
    public void trackAccountsScreen(Activity activity) {
        sendScreen("/dravino/settings/accounts");
    }

    @Override
    public void trackSettingsScreen(Activity activity, String menuEntry) {
        sendScreen("/dravino/Settings/" + menuEntry);
    }

    @Override
    public void trackNewspaper(Newspaper newspaper) {

    }

    @Override
    public void trackItem(Newspaper newspaper) {

    }

    @Override
    public void trackMainMenuItem(String itemName) {

    }

    @Override
    public void trackTranslate(String fromLang, String toLang) {

    }

    @Override
    public void trackAccountDelete(boolean success) {

    }

    @Override
    public void trackArticleTextScreen(Activity activity, Article article) {
        // An article with no issue, or whose issue has no newspaper, is reported as feed reading.
        Issue issue = article.issue;
        Newspaper newspaper = issue == null ? null : issue.getNewspaper();
        Headline headline = article.getHeadline();

        if (newspaper == null) {
            String path = "/dravino/read/feed/" + headline;
            sendScreen(path);
            // In the feed case the event label is the full screen path. In the issue case below it
            // is the fixed "pageView". Both cases send a screen hit first and then an event hit.
            sendEvent("Reading", "Feed", path, 0);
        } else {
            int pageNo = article.page.number;
            String section = article.section.name;

            // With section "Sports" and page 5 the path is
            // "/dravino/read/section/section/Sports/page/5/text" followed by the headline.
            // When the check on section holds, it is "/dravino/read/section/page/5/text"
            // followed by the headline.
            String path = "/dravino/read/section/" + (kotlin.text.StringsKt.isBlank(section) ? "" : "section/" + section + "/") +
                    "page/" + pageNo + "/text" + headline;
            sendScreen(path);
            sendEvent("Reading", "Text", "pageView", 0);
        }
    }

    @Override
    public void trackReplicaScreen(Activity activity, Newspaper newspaper) {
        sendScreen("/dravino/issue/" + newspaper.getIssueInfo().getIssueId() + "/replica");
    }

    @Override
    public void trackReplicaPage(Newspaper page) {
        // A null page still produces hits: pageNo and section become null, so the path ends in
        // page/null and the event label is "null". Example: title "World" and currentPage 3 give a
        // path ending read/section/World/page/3 and label "3". An empty title drops the section
        // part.
        Integer pageNo = page == null ? null : page.currentPage;
        CharSequence section = page == null ? null : page.getTitle();

        String path = "/dravino/read/" + (section != null && section.length() != 0 ? "section/" + section + "/" : "") + "page/" + pageNo;
        sendScreen(path);

        sendEvent("Reading", "Page", String.valueOf(pageNo), 0);
    }

    @Override
    public void trackCommentsScreen(Activity activity, Article article) {
        sendScreen("/dravino/comments/" + article.getId());
    }

    @Override
    public void trackBanner(BannerType bannerType, BannerAction bannerAction, BannerSection bannerSection) {

    }

    @Override
    public void trackBillingInfoForm() {

    }

    @Override
    public void trackPaymentConfirmation(PaymentPlan plan) {

    }

    @Override
    public void trackAddPaymentInfo() {

    }

    @Override
    public void trackPaymentRestore(String restoreMethod, String orderIds) {
        // Delegates to the default body declared on the AnalyticsTracker interface.
        AnalyticsTracker.DefaultImpls.trackPaymentRestore(this, restoreMethod, orderIds);
    }

    @Override
    public void trackTrialSubscriptionStarted() {
    }

    @Override
    public void trackPremiumSubscriptionPurchased() {
    }

    @Override
    public void trackBundleSubscriptionPurchased() {
    }

    @Override
    public void trackSignUpMethod(String method) {
        sendScreen("/dravino/authorize/successful");
    }

    @Override
    public void trackLogin(String method, Service service) {
        // The method string becomes the last path segment; the service argument has no part in it.
        String screen = "/dravino/authorize/" + method;
        sendScreen(screen);
    }

    @Override
    public void trackSignUpForm() {
        sendScreen("/dravino/singup");
    }


    @Override
    public void trackSignUpScreen(Activity activity) {
        sendScreen("screen_auth_sign_up");
    }

    @Override
    public void trackSignInScreen(Activity activity) {
        sendScreen("screen_auth_sign_in");
    }

    @Override
    public void trackSocialSignUpScreen(Activity activity) {
        sendScreen("screen_auth_social_sign_up");
    }

    @Override
    public void trackSignInForm() {
        sendScreen("/dravino/authorize");
    }

    @Override
    public void trackEmailPermission(String permissionName, boolean status) {

    }

    @Override
    public void trackThreshold10Articles() {

    }

    @Override
    public void trackThreshold30Articles() {

    }

    @Override
    public void trackThreshold10IssuesOpened() {

    }

    @Override
    public void trackFavoriteAdded(CatalogItem catalogItem) {

    }

    @Override
    public void trackFavoriteRemoved(CatalogItem catalogItem) {

    }

    @Override
    public void trackShare(ShareTarget shareTarget, String shareObjectId) {

    }

    @Override
    public void trackBookmarkChanged(Article article, String action) {

    }

    @Override
    public void trackAddToCart(PurchaseItem purchaseItem, CatalogItem catalogItem) {

    }

    @Override
    public void trackEcommercePurchase(double value, String transactionId) {

    }

    @Override
    public void trackSingleIssuePurchased() {

    }

    @Override
    public void trackSplashScreen(Activity activity) {
        sendScreen("screen_splash");
    }

    @Override
    public void trackWelcomeScreen(Activity activity) {
        sendScreen("screen_welcome");
    }

    @Override
    public void trackExpiredFreeTrialScreen(Activity activity) {
        sendScreen("screen_expired_free_trial");
    }

    @Override
    public void trackFreeTrialScreen(Activity activity) {
        sendScreen("screen_free_trial");
    }

    @Override
    public void trackSubscribeToReadButton(String newspaperId) {

    }

    @Override
    public void trackPublicationDetailsScreen(Activity activity) {
        sendScreen("screen_explore_publication_details");
    }

    @Override
    public void trackExploreSupplementScreen(Activity activity) {
        sendScreen("screen_explore_supplement_screen");
    }

    @Override
    public void trackTranslationPairRemoved(String fromLang, String toLang, ArticleSource source) {

    }

    @Override
    public void trackTranslationPair(boolean isPremium, String fromLang, String toLang, ArticleSource source) {

    }

    @Override
    public void trackTranslatedIssue(String fromLang, String toLang, String newspaperId, String newspaperTitle) {

    }

    @Override
    public void trackTranslationPairPopUp(TranslationPermission permission) {

    }

    @Override
    public void trackAutoTranslatedOn(boolean status) {

    }

    @Override
    public void trackStoriesNavigation(String newsletterId, String publishDate, Article prevArticle, Article nextArticle, boolean isOutOfNewsletter) {

    }

    @Override
    public void trackSourceAndFeedScreen() {

    }

    /**
     * The screen name is set on the tracker itself, not on the builder, so it stays set for later
     * hits from this tracker until it is replaced. An empty ScreenViewBuilder is then sent with
     * retry allowed.
     */
    public final void sendScreen(String screenName) {
        try {
            // Reads the field once, so the null check and the use see the same value.
            com.google.android.gms.analytics.Tracker tracker = this.tracker;
            if (tracker != null) {
                tracker.set("&cd", screenName);
                sendScreenHit(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder(), false);
            }
        } catch (Throwable e) {
            // Failures are printed and swallowed, so screen tracking never throws to the calling
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * The value is sent as its decimal string; each caller in this class passes 0.
     */
    public final void sendEvent(String category, String action, String label, long value) {
        try {
            if (tracker != null) {
                com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
                builder
                        .set("&ea", action)
                        .set("&ec", category)
                        .set("&el", label)
                        .set("&ev", Long.toString(value))
                ;
                sendHit(builder, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public final void sendHit(final com.google.android.gms.analytics.HitBuilders.EventBuilder builder, boolean disableRetry) {
        // The active service comes from ServiceLocator here, while the user dimensions below read
        // the current service from AppContext's service manager. These are two separate lookups.
        Service service = ServiceLocator.getActiveService();

        // When retry is allowed and the active service exists but has no user info, nothing is
        // sent in this call. MaybeOnErrorComplete with the always-true predicate turns any fetch
        // error into plain completion, and ActionCallback receives this tracker and the builder.
        // With disableRetry true this branch is skipped and the hit goes out with whatever info
        // exists.
        if (!disableRetry && service != null && service.userInfo == null) {
            //asynchronously retrieve auth status and resend hit
            new io.reactivex.internal.operators.maybe.MaybeOnErrorComplete<>(SubscriptionRepository.fetchUserInfo(service), io.reactivex.internal.functions.Functions.alwaysTrue())
                    .subscribe(new ActionCallback(this, builder));

            return;
        }

        builder.setCustomDimension(1, appConfig.dimensionValue);

        // get service/user info
        Service currentService = AppContext.getInstance().getServiceManager().getCurrentService();

        if ((currentService == null ? null : currentService.userInfo) != null) {
            UserInfo userInfo = currentService.userInfo;
            if (userInfo != null) {
                // Dimension 4 carries the formatted user key. Dimension 5 carries the client id
                // and is set only when that id is non-null.
                String formattedUserId = formatUserKey(userInfo);
                builder.setCustomDimension(4, formattedUserId);

                if (userInfo.getClientId() != null) {
                    builder.setCustomDimension(5, userInfo.getClientId());
                }
            } else {
                Logger.log("GA", "Status is null");
            }
        }

        // add publication and issue dimensions when available
        ArticleWrapper readingData = userSession.articleWrapper;
        // Publication and issue dimensions are added only while the wrapper reports itself
        // available; otherwise the hit carries neither.
        if (readingData.isAvailable()) {
            builder.setCustomDimension(2, readingData.publicationId);
            builder.setCustomDimension(3, readingData.issueId);
        }

        //send built hit
        if (tracker != null) {
            // If the tracker is null at this point, the dimensions have been set but no hit is
            // sent.
            tracker.send(builder.build());
        }
    }

    /**
     * Sends a new screen hit (screenview)
     */
    @SuppressLint("CheckResult")
    public final void sendScreenHit(final com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder screenBuilder, boolean disableRetry) {
        // Follows sendHit step for step but for screen-view builders. The deferred fetch is
        // subscribed with ActionHandler instead of ActionCallback.
        Service service = ServiceLocator.getActiveService();

        if (!disableRetry && service != null && service.userInfo == null) {
            //asynchronously retrieve auth status and resend hit
            new io.reactivex.internal.operators.maybe.MaybeOnErrorComplete<>(SubscriptionRepository.fetchUserInfo(service), io.reactivex.internal.functions.Functions.alwaysTrue())
                    .subscribe(new ActionHandler(this, screenBuilder));

            return;
        }

        screenBuilder.setCustomDimension(1, appConfig.dimensionValue);

        // get service/user info
        Service currentService = AppContext.getInstance().getServiceManager().getCurrentService();

        if ((currentService == null ? null : currentService.userInfo) != null) {
            UserInfo userInfo = currentService.userInfo;
            if (userInfo != null) {
                String formattedUserId = formatUserKey(userInfo);
                screenBuilder.setCustomDimension(4, formattedUserId);

                if (userInfo.getClientId() != null) {
                    screenBuilder.setCustomDimension(5, userInfo.getClientId());
                }
            } else {
                Logger.log("GA", "Status is null");
            }
        }

        // add publication and issue dimensions when available
        ArticleWrapper readingData = userSession.articleWrapper;
        if (readingData.isAvailable()) {
            screenBuilder.setCustomDimension(2, readingData.publicationId);
            screenBuilder.setCustomDimension(3, readingData.issueId);
        }

        //send built hit
        if (tracker != null) {
            tracker.send(screenBuilder.build());
        }
    }

    /**
     * Builds the dimension-4 value from the whitespace-stripped user name, a hyphen and the user
     * id. Example: userName "Ann  Lee" and userId 42 give "AnnLee-42"; a null name is appended as
     * "null", giving "null-42".
     */
    public final String formatUserKey(UserInfo userInfo) {
        StringBuilder sb = new StringBuilder();
        String userName = userInfo.userName;

        if (userName != null) {
            // \s matches each whitespace character, so tabs and newlines are removed as well as
            // spaces. The pattern is compiled again on every call.
            userName = Pattern.compile("\\s").matcher(userName).replaceAll("");
        }

        sb.append(userName);
        sb.append('-');
        sb.append((Object) userInfo.userId);
        return sb.toString();
    }

}
