package analytics;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import app.articles.Article;

/**
 * Analytics event tracker.
 */
public interface AnalyticsTracker {

    // =============================================================================================
    // Custom objects
    // =============================================================================================

    /**
     * Takes a content id and name and does nothing with them.
     */
    public final static class AnalyticsValidator {

        /**
         * Does nothing with the given content.
         * @param contentId Content ID
         * @param contentName Content name
         */
        public static void validateContent(final AnalyticsTracker aTracker,
                                           final String contentId,
                                           final String contentName) {
        }
    }

    /**
     * Source of an auto-translation pair event.
     * trackTranslationPair(), trackTranslationPairRemoved()
     */
    public enum ArticleSource {
        DOWNLOADED_ARTICLE("downloaded_article"),

        FEED_ARTICLE("feed_article"),

        DOWNLOADED_ISSUE("downloaded_issue"),

        FEED("feed"),

        SETTINGS("settings");

        private final String value;

        ArticleSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Item added to the cart.
     * trackAddToCart()
     */
    public final static class PurchaseItem {
        @NonNull
        public final String  itemId;
        @NonNull
        public final String  itemName;
        @NonNull
        public final PurchaseType itemCategory;
        public final double          price;
        @NonNull
        public final String  currency;

        public final int             quantity;
        public final double          value;
        public final boolean         isPremium;

        /**
         * Arguments are stored as given, with no checks. Price and value are kept separately, and
         * nothing here derives one from the other.
         */
        public PurchaseItem(@NonNull final String itemId,
                            @NonNull final String itemName,
                            @NonNull final PurchaseType itemCategory,
                            final double  price,
                            @NonNull final String  currency,
                            final int             quantity,
                            final double          value,
                            boolean isPremium) {
            this.itemId = itemId;
            this.itemName = itemName;
            this.itemCategory = itemCategory;
            this.price = price;
            this.currency = currency;
            this.quantity = quantity;
            this.value = value;
            this.isPremium = isPremium;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof also rejects null, so equals(null) returns false without a dereference.
            if (!(o instanceof PurchaseItem)) return false;

            PurchaseItem item = (PurchaseItem) o;

            // The constructor does not check itemId, itemName and currency, but they are
            // dereferenced here and in hashCode, so they must never be null.
            if (!itemId.equals(item.itemId)) return false;
            if (!itemName.equals(item.itemName)) return false;
            // Enum constants are singletons, so an identity comparison is enough.
            if (itemCategory != item.itemCategory) return false;
            // Double.equals compares raw bits, so two NaN prices count as equal while 0.0 and -0.0
            // do not. This keeps equals in step with the Double hash used in hashCode.
            if (!Double.valueOf(price).equals(item.price)) return false;
            if (!currency.equals(item.currency)) return false;
            if (quantity != item.quantity) return false;
            if (!Double.valueOf(value).equals(item.value)) return false;
            return isPremium == item.isPremium;

        }

        @Override
        public int hashCode() {
            // This hashes every field that equals compares, using the usual 31 multiplier. Int
            // overflow just wraps, which does no harm to a hash. Any new field must be added to
            // both methods.
            int result = itemId.hashCode();
            result = 31 * result + itemName.hashCode();
            result = 31 * result + itemCategory.hashCode();
            result = 31 * result + Double.valueOf(price).hashCode();
            result = 31 * result + currency.hashCode();
            result = 31 * result + quantity;
            result = 31 * result + Double.valueOf(value).hashCode();
            result = 31 * result + (isPremium ? 1 : 0);

            return result;
        }

        @Override
        public String toString() {
            // itemCategory prints as its constant name (for example SingleCopy), not as its
            // getValue() label.
            StringBuilder sb = new StringBuilder();
            sb.append("PurchaseItem(itemId=").append(itemId);
            sb.append(", itemName=").append(itemName);
            sb.append(", itemCategory=").append(itemCategory);
            sb.append(", price=").append(price);
            sb.append(", currency=").append(currency);
            sb.append(", quantity=").append(quantity);
            sb.append(", value=").append(value);
            sb.append(", isPremium=").append(isPremium);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Category of a purchase item.
     */
    enum PurchaseType {
        /**
         * add_to_cart logs these lowercase labels via getValue(), never the constant names.
         */
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown");

        private final String value;

        PurchaseType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * trackTranslationPairPopUp()
     */
    enum TranslationPermission {
        PRESENTED("presented"),

        ALLOWED("allowed"),

        DENIED("denied");

        private final String value;

        TranslationPermission(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * trackPaymentConfirmation()
     */
    enum PaymentPlan {
        /**
         * The labels differ from the constant names: BundleSubscription logs as "Bundle" and
         * PremiumSubscription as "Subscription". trackPaymentConfirmation logs getValue().
         */
        SingleCopy("Single Copy"),
        BundleSubscription("Bundle"),
        PremiumSubscription("Subscription");

        private final String value;

        PaymentPlan(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * There is no label field here, so trackShare logs the constant name. Renaming a constant
     * changes the logged text.
     */
    enum ShareTarget {
        Article,
        Issue,
        Comment,
        Campaign
    }

    /**
     * trackSearchScreen()
     */
    enum SearchScope {
        /**
         * trackSearchScreen logs the scope through toString, which yields the constant name
         * (Onboarding_Interest) rather than the label ("Onboarding Interests"). Renaming a
         * constant therefore changes that log line, while editing a label does not.
         */
        ForYou("For You"),

        Publications("Publications"),

        Onboarding_Interest("Onboarding Interests"),

        Onboarding_Titles("Onboarding Publications"),

        Newspaper("Issue replica");

        private final String value;

        SearchScope(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * trackBanner()
     */
    enum BannerType {
        /**
         * trackBanner joins the three labels with spaces, for example "PR_Banner Premium Trial
         * close For You".
         */
        FensaTor("Premium Trial"),

        HotSpotServices("HotSpot Services"),

        Personalization("Personalization"),

        PersonalizationCompleted("Personalization Completed"),

        Books("Books");

        private final String value;

        BannerType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    enum BannerAction {
        Close("close"),

        Proceed("proceed"),

        Presented("presented");

        private final String value;

        BannerAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    enum BannerSection {
        ForYou("For You"),

        Publications("Publications"),

        Accounts("Accounts");

        private final String value;

        BannerSection(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    // =============================================================================================
    // Events
    // =============================================================================================

    /**
     * Bookmarks screen.
     */
    void trackBookmarksScreen(@NonNull Activity activity, @Nullable Collection collection);

    /**
     * Social sign-up screen
     */
    void trackSocialSignUpScreen(Activity activity);

    /**
     * Subscription screen.
     */
    void trackMySubscriptionsScreen(@NonNull Activity activity);

    /**
     * Free trial screen.
     */
    void trackFreeTrialScreen(@NonNull Activity activity);

    /**
     * Explore supplement screen.
     */
    void trackExploreSupplementScreen(@NonNull Activity activity);

    /**
     * Explore publication details.
     */
    void trackPublicationDetailsScreen(@NonNull Activity activity);

    /**
     * Main menu item.
     * @param menuItemName Item name
     */
    void trackMainMenuItem(@NonNull String menuItemName);

    /**
     * Trial subscription started.
     */
    void trackTrialSubscriptionStarted();

    /**
     * Sources and feeds screen.
     */
    void trackSourceAndFeedScreen();

    /**
     * Sign-in screen.
     */
    void trackSignInScreen(@NonNull Activity activity);


    /**
     * Account deletion.
     */
    void trackAccountDelete(boolean result);

    /**
     * Auto-translation setting change.
     */
    void trackAutoTranslatedOn(boolean value);

    /**
     * Single issue purchased.
     */
    void trackSingleIssuePurchased();

    /**
     * Issue translated.
     */
    void trackTranslatedIssue(String publisherID, String issueLanguage, String articleID, String translatedLanguage);

    /**
     * Translation from one language to another.
     */
    void trackTranslate(String from, String to);

    /**
     * Downloaded screen.
     */
    void trackDownloadedScreen(@Nullable Activity activity);

    /**
     * Article text screen.
     * @param activity Activity context
     * @param article Article object
     */
    void trackArticleTextScreen(@NonNull Activity activity, @NonNull Article article);

    /**
     * Sign-up method.
     * @param src Sign-up method
     */
    void trackSignUpMethod(String src);

    /**
     * Splash screen.
     */
    void trackSplashScreen(Activity activity);

    /**
     * E-mail permission.
     */
    void trackEmailPermission(String value, boolean web);

    /**
     * Replica page.
     */
    void trackReplicaPage(@NonNull Newspaper newspaper);

    /**
     * Bookmark changed.
     * @param article current article
     */
    void trackBookmarkChanged(@NonNull Article article, String route);

    /**
     * Payment confirmation displayed.
     */
    void trackPaymentConfirmation(PaymentPlan plan);

    void trackThreshold30Articles();

    /**
     * Content shared.
     */
    void trackShare(ShareTarget target, String mimeType);

    /**
     * Replica screen
     * @param context Activity context.
     */
    void trackReplicaScreen(Activity context, @NonNull Newspaper newspaper);

    /**
     * Feed screen.
     */
    void trackFeedFlowScreen(@NonNull Activity activity);

    void trackSignInForm();

    /**
     * Favorites added
     * @param featuredItem Featured object associated with the event
     */
    void trackFavoriteAdded(CatalogItem featuredItem);

    /**
     * Premium subscription purchased.
     */
    void trackPremiumSubscriptionPurchased();

    void trackSearchActivated(@NonNull Activity activity, @Nullable String searchToken);

    /**
     * Item added to the cart.
     * @param item Purchase object
     * @param featuredItem Grouping object
     */
    void trackAddToCart(PurchaseItem item, CatalogItem featuredItem);

    void trackItem(Newspaper item);

    /**
     * Welcome screen.
     */
    void trackWelcomeScreen(Activity activity);

    void trackTranslationPairPopUp(TranslationPermission permission);

    /**
     * Login.
     * @param src Login method.
     */
    void trackLogin(@NonNull String src, @NonNull Service service);

    /**
     * Sign-up screen.
     */
    void trackSignUpScreen(@NonNull Activity activity);

    /**
     * Payment info added.
     */
    void trackAddPaymentInfo();

    void trackTranslationPairRemoved(String articleLanguage,
                                     String issueLanguage,
                                     ArticleSource source);

    /**
     * scope reaches the log by its constant name, not its label; see SearchScope.
     */
    void trackSearchScreen(Activity activity, String sectionDisplayName, SearchScope scope);

    void trackThreshold10Articles();

    /**
     * Listen screen.
     */
    void trackListenScreen(@NonNull Activity activity, @NonNull CatalogItem featuredItem);

    /**
     * Purchase restored.
     */
    void trackPaymentRestore(String price, String transactionId);

    /**
     * Auto-translation pair.
     */
    void trackTranslationPair(boolean articleSeen,
                              String issueName,
                              String publisherId,
                              ArticleSource source);

    /**
     * Latest news flow screen.
     */
    void trackHomeLatestNewsScreen(@NonNull Activity activity);

    /**
     * Explore online stories screen.
     */
    void trackOnlineStoriesScreen(@NonNull Activity activity);

    /**
     * Search dropdown clicked.
     */
    void trackSearchDropdownClick(Activity activity, String source, String choice);

    /**
     * Clicking on the button "Subscribe to Read"
     */
    void trackSubscribeToReadButton(String label);

    /**
     * Expired free trial screen.
     */
    void trackExpiredFreeTrialScreen(@NonNull Activity activity);

    /**
     * Issue flow screen.
     */
    void trackIssueFlowScreen(@NonNull Activity activity, @NonNull Newspaper newspaper);

    /**
     * Accounts screen.
     */
    void trackAccountsScreen(@NonNull Activity activity);

    /**
     * Catalog screen.
     * @param catalogTitle Catalog title.
     */
    void trackCatalogScreen(@NonNull Activity activity, @NonNull String catalogTitle);

    /**
     * Comments screen.
     */
    void trackCommentsScreen(@NonNull Activity activity, @NonNull Article article);

    void trackSignUpForm();

    void trackNewspaper(@NonNull Newspaper newspaper);

    /**
     * Banner event.
     *
     * @param type BannerType
     * @param action BannerAction
     * @param section BannerSection
     */
    void trackBanner(BannerType type, BannerAction action, BannerSection section);

    void trackThreshold10IssuesOpened();

    /**
     * Favorites removed
     * @param featuredItem Featured object associated with the event
     */
    void trackFavoriteRemoved(CatalogItem featuredItem);

    /**
     * Settings screen.
     * @param menuItemName Item name
     */
    void trackSettingsScreen(@NonNull Activity activity, @NonNull String menuItemName);

    /**
     * E-commerce purchase.
     */
    void trackEcommercePurchase(double value, String currency);

    /**
     * Bundle subscription purchased.
     */
    void trackBundleSubscriptionPurchased();

    void trackStoriesNavigation(String selectorType,
                                String groupId,
                                Article currentArticle,
                                Article nextArticle,
                                boolean result);

    /**
     * Billing info form.
     */
    void trackBillingInfoForm();

    /**
     * Latest issues flow screen.
     */
    void trackHomeLatestIssuesScreen(@NonNull Activity activity);

    /**
     * The interface's default implementations, in the form Kotlin gives them (trackers call
     * {@code DefaultImpls.x(this, ...)} to keep the default behaviour).
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** By default a restored purchase is not reported: trackers that report it override the method. */
        public static void trackPaymentRestore(AnalyticsTracker tracker, String price, String transactionId) {
        }
    }

    /**
     * The name a screen is tracked under (e.g. the page a tracked navigation starts from); logged
     * as {@link #getValue()}.
     */
    final class PageName {
        private final String value;

        public PageName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
