package app.config;

/**
 * The app's own configuration: one object of sections, each a plain holder of the settings of one
 * part of the app. The values below are this build's settings; {@code AppContext} holds the one
 * instance the app uses.
 */
public class AppConfig {

    /** The name the app shows for itself (dialogs, about screen). */
    public String appName = "News";

    public final OemParams oemParams = new OemParams();
    public final LaunchConfig launchConfig = new LaunchConfig();
    /** The KyM parts (DrawerRouter, its nav bar, the web link extender and viewer): the "kym.enabled" system property, else AppRouter. */
    public final Section kym = new Section(Boolean.getBoolean("kym.enabled"));
    public final Section gigya = new Section(false);
    public final Credentials credentials = new Credentials();
    public final Section onboardingExperiment = new Section(false);
    /** The GDPR consent dialog at start, until the user accepts it; on with SplashScreen, which hosts it. */
    public final Section gdpr = new Section(!launchConfig.useSplashViewController);
    public final Section sdk = new Section(false);
    public final Section books = new Section(true);
    public final Section customCatalog = new Section(false);
    public final NavigationBar navigationBar = new NavigationBar();
    /** {@link #navigationBar} under the name the payment screens read it (app.ui.click2.ClickDispatcher kind 25). */
    public final NavigationBar navigation = navigationBar;
    /** In-app purchases are offered (their tracking runs: app.ui.click2.ClickDispatcher kind 23). */
    public final Section purchase = new Section(true);
    public final ServerSettings server = new ServerSettings();
    public final Publications publications = new Publications();
    public final Section favorites = new Section(true);
    /** The search finds interests (topics the reader can follow) too. */
    public final Section interests = new Section(true);
    /** The featured content (hot spot publications and featured lists) is loaded and shown (FeaturedContentViewModel). */
    public final Section featuredContent = new Section(true);
    public final CatalogSettings catalogSettings = new CatalogSettings();
    /** The catalog settings the reader's views read (catalogConfig.favoritesEnabled is favorites.enabled). */
    public final CatalogConfig catalogConfig = new CatalogConfig();
    /** The sign-in screen's settings (signin.SignInFragment). */
    public final SignIn signIn = new SignIn();
    /** How accounts are handled when the user authorizes (the authorization screen's view model). */
    public final Authentication authentication = new Authentication();

    public static class Authentication {
        /** An account on the service is not required to read what the user has paid for. */
        public boolean registrationOptional;
    }
    /** The translated text view's settings. */
    public final TranslationConfig translationConfig = new TranslationConfig();
    public final Features features = new Features();
    /** The edition's pages on social networks (about screen); a link left empty is not shown. */
    public final SocialLinks socialLinks = new SocialLinks();
    /** The edition's privacy policy and legal notice pages (about screen buttons); nothing opens while unset. */
    public final LinkEntry privacyPolicy = new LinkEntry("https://news.example/privacy");
    public final LinkEntry legal = new LinkEntry("https://news.example/legal");
    /** Subscription bundles: when enabled the subscription screen lists the catalog's bundles (SubscriptionViewModel). */
    public final Section bundleConfig = new Section(false);
    /** Purchases through the app store (Play Billing): on, the subscription screen offers the store's subscriptions. */
    public final Section billing = new Section(true);
    /** Edition types (the catalog's edition entries are listed with a filter's results: ResultMapper kind 5). */
    public final Section editions = new Section(false);
    /** Google Analytics screen/event tracking (ScreenTracker): off unless a tracking id is configured. */
    public final AnalyticsConfig analytics = new AnalyticsConfig();
    /** The string settings the server's "get-config" command sent last (name to value). */
    public final java.util.Map<String, String> serverValues = new java.util.LinkedHashMap<>();
    /** Publications search: forceFullText turns the titles-only search off (the issues search searches the text too). */
    public final SearchOptions searchOptions = new SearchOptions();

    public static class SearchOptions {
        public boolean forceFullText;
    }

    /** Links that open the app (app.catalog2.ResponseMapper kind 9, the deep-link resolver). */
    public final DeepLinking deepLinking = new DeepLinking();
    /** The hotspots (places offering free reading). */
    public final Hotspots hotspots = new Hotspots();

    /** The hotspot features of the purchase options (nearby gifts, find free access); off by default. */
    public final Section flags = new Section(false);

    /** The setting the gift lists carry (gifts.GiftCollection.settingValue); none in this edition. */
    public final Setting giftSettings = new Setting();

    /** A single string setting. */
    public static class Setting {
        public String value;
    }

    /** The account's subscription management. */
    public final SubscriptionSettings subscription = new SubscriptionSettings();

    public static class SubscriptionSettings {
        /** A page where the user manages the subscription; empty: the app's own dialog is used. */
        public String manageUrl = "";
        /** Whether the content is sold (Paid: an issue not in the library is bought before it is read) or free. */
        public AccessMode accessMode = AccessMode.Paid;
    }

    /** How the app's content is had: bought (issues, subscriptions) or free for everyone. */
    public enum AccessMode {
        Free,
        Paid
    }
    /** The article screen's look. */
    public final ArticleSettings articleSettings = new ArticleSettings();

    public static class ArticleSettings {
        /** true: the article is shown on a card (side padding, margins, rounded corners); false: it fills the width. */
        public boolean cardLayout = true;
    }

    /** The issue reader. */
    public final Reader reader = new Reader();

    /** The app's type faces. */
    public final Typography typography = new Typography();

    public static class Typography {
        /** true: texts keep the system's font; false (the app's look): article texts are set in Merriweather. */
        public boolean systemFonts;
    }

    /** The user profile features (profile id, the profile's collections). */
    public final ProfileConfig profileConfig = new ProfileConfig();

    public static class ProfileConfig {
        /** When set, the profile's collections are not loaded (the profile id is still kept). */
        public boolean isDisabled = false;
    }

    /** What the reader may save from the article menu. */
    public final Bookmarks bookmarks = new Bookmarks();

    /** What the reader may save from the article menu (ArticlePopup). */
    public static class Bookmarks {
        /** Pages of an issue can be saved as a page set. */
        public boolean pageSetsEnabled = false;
        /** Articles and page sets are saved into the reader's collections; otherwise an article is bookmarked. */
        public boolean collectionsEnabled = true;
    }

    /** The home feed (the feed of article cards on the home screen). */
    public final Section homeFeed = new Section(false);
    /** How the app treats the connection. */
    public final ConnectionConfig connection = new ConnectionConfig();
    /** Opening a publication's documents with an account (off unless configured). */
    public final account.FeatureConfig featureConfig = new account.FeatureConfig();
    /** The reading feed's settings. */
    public final Feed feed = new Feed();

    /** The reading feed's settings. */
    public static class Feed {
        /** What the feed shows (PublicationsRSSFeed: the publications' RSS feeds, with their source labels). */
        public FeedType type = FeedType.None;
    }
    /** The language the app shows; null: the device's. A link's "language" parameter sets it (then applyLocale()). */
    public java.util.Locale locale;

    /** What links that open the app may do. */
    public static class DeepLinking {
        /** Links naming a screen (hotspot map, channel, sign-in, campaign ...) are ignored; "shared" links set it. */
        public boolean disabled = false;
        /** A "purchase" link of the custom catalog opens the order of the title it names. */
        public boolean purchaseEnabled = false;
    }

    /** Hotspot settings. */
    public static class Hotspots {
        /** The hotspot map screen is offered (links to "hotspot_map" open it). */
        public boolean mapEnabled = false;
    }

    /** Issue reader settings. */
    public static class Reader {
        public boolean showToolbar = true;
        /** The reader shows content shared with the user (a "shared" link): no account, catalog or library. */
        public boolean sharedMode = false;
        /** What the reader's exit button leads to, as a link's "exit_button" parameter gave it; null: none. */
        public String exitButton;
        /** The screen stays on while reading (a link's "wakelock=on"). */
        public boolean keepScreenOn = false;
    }

    /**
     * Makes locale (the device's language when null) the app's language: the default locale and the
     * app's resources' configuration.
     */
    public void applyLocale() {
        android.content.res.Configuration system = android.content.res.Resources.getSystem().getConfiguration();
        java.util.Locale target = locale != null ? locale : system.locale;
        java.util.Locale.setDefault(target);
        android.content.res.Resources resources = app.injection.AppContext.get().context.getResources();
        android.content.res.Configuration configuration = new android.content.res.Configuration(resources.getConfiguration());
        configuration.setLocale(target);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The local store (the publications hub) is offered when the nav bar has a store tab. */
    public boolean isLocalStoreEnabled() {
        return navigationBar.showStore;
    }

    /** Order of a title list: by title (Default), by latest issue date (Date), or the catalog's own order. */
    public enum SortOrder {
        Default, Date, Order
    }

    /** How the app treats the connection (app.callbacks4.ConnectionChecker). */
    public static class ConnectionConfig {
        /** Being online is enough: no ping of the service is made to check that it can be reached. */
        public boolean alwaysOnline = false;
    }

    /** Google Analytics settings: tracking happens only when enabled with a non-empty tracking id. */
    public static class AnalyticsConfig {
        public boolean enabled = false;
        public String trackingId;
    }

    /** A part of the app that is switched on or off as a whole. */
    public static class Section {
        public boolean enabled;

        public Section() {
        }

        public Section(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** Settings of this OEM edition of the reader. */
    public static class OemParams {
        /** Reading requires a signed-in account: the splash asks to sign up first. */
        public boolean requiresAuthorization = false;
        /** The social profile the edition's article requests are made for. */
        public String socialProfileId = "";
    }

    /** How the app starts. */
    public static class LaunchConfig {
        /**
         * Start with SplashViewController (the "splash.viewcontroller" system property) instead of
         * SplashScreen; the GDPR consent shows only over SplashScreen (Main.findDialogControllerIndex).
         */
        public boolean useSplashViewController = Boolean.getBoolean("splash.viewcontroller");
    }

    /** Keys and endpoints of the outside services the app signs in with. */
    public static class Credentials {
        public String gigyaApiKey = "";
        /** Base URL of the Piano ID service (the "piano.endpoint" system property); must end with '/'. Empty: Piano ID is not used. */
        public String pianoEndpoint = System.getProperty("piano.endpoint", "");
        /** Piano application id (the "piano.aid" system property). Empty: Piano ID is not used. */
        public String pianoAid = System.getProperty("piano.aid", "");
    }

    /** Which tabs the bottom navigation bar shows. */
    public static class NavigationBar {
        public boolean showHome = true;
        public boolean showStore = true;
        public boolean showMyLibrary = true;
        public boolean showMore = true;
        public boolean showMoreItems = true;
        public boolean showExit = false;
        /** A sign-out entry is shown (the payment options screen's sign-out leads back to the main screen). */
        public boolean showLogout = false;
    }

    /** The content server and the pages it serves. */
    public static class ServerSettings {
        /** Base URL of the content server: the "content.server.url" system property, else this machine's port 8080. */
        public String url = System.getProperty("content.server.url", "http://127.0.0.1:8080/");
        /** Base URL of the web pages the KyM web viewer shows (KymWebLinkExtender.webContentUrl): the "web.content.url" system property, else the newsstand's site. */
        public String webContentUrl = System.getProperty("web.content.url", "https://www.newsstand.example/");
        /** Start on the server's own start screen instead of the app's home. */
        public boolean customStart = false;
        public boolean userGuideEnabled = false;
        public String userGuideUrl = "";
    }

    /** What the home or catalog feed of the publications shows. */
    public enum FeedType {
        /** No feed: the titles only. */
        None,
        /** The RSS feeds of the publications. */
        PublicationsRSSFeed
    }

    /** The home screen's tabs of RSS feeds (app.ui.rss.MultipleRssTabController): beside the home's own tab, or the only tabs. */
    public enum TabsMode {
        MULTIPLE_RSS_TABS,
        MULTIPLE_RSS_ONLY_TABS
    }

    /** The home screen's settings (app.core.HomeSettings). */
    public final Home home = new Home();

    public static class Home {
        /** How the home screen shows its RSS feeds' tabs. */
        public TabsMode tabsMode = TabsMode.MULTIPLE_RSS_TABS;
    }

    /** The publications hub. */
    public static class Publications {
        /** The edition's own home replaces the hub: the hub shows the edition's single title. */
        public boolean oemHomeEnabled = false;
        public FeedType catalogMode = FeedType.None;
        public final PubHubSettings pubHubSettings = new PubHubSettings();
        /** A click on a publication's thumbnail opens its latest issue instead of its issue list. */
        public boolean openIssueDirectly = false;
    }

    /** Settings of the publications hub's sections. */
    public static class PubHubSettings {
        /** The order of the hub's titles (BackgroundCallable kind 3 sorts them so). */
        public SortOrder sortOrder = SortOrder.Default;
    }

    /** Settings of the catalog screen (app.catalog3.CatalogViewModel). */
    /** The catalog's settings under the reader's names (one value with the sections above). */
    public class CatalogConfig {
        /** Titles can be made favourites (the favorites section). */
        public boolean getFavoritesEnabled() {
            return favorites.enabled;
        }
    }

    /** Sign-in settings: with an external sign-in page set, the sign-in screen opens it instead of its second page. */
    public static class SignIn {
        /** The address of the external sign-in page; "" for none (the app's own two pages). */
        public String externalUrl = "";
    }

    /** Settings of an article's translation in the text view. */
    public static class TranslationConfig {
        /** A tap on the translation badge of a translated article opens its translation choice. */
        public boolean badgeClickEnabled = true;
    }

    public static class CatalogSettings {
        /** Every catalog entry may be opened; when false the screen loads its catalog entry first. */
        public boolean accessAllowed = true;
        /** The collections the catalog screen shows when it is given no catalog name; "" for none. */
        public String collectionsId = "";
        /**
         * The collection the catalog screen is opened on, left out of the collections it lists;
         * "" for the latest news ("latest-news").
         */
        public String collectionId = "";
        /** Which of the configured collections the catalog screen lists. */
        public modes.CatalogMode.Filter mode = modes.CatalogMode.Filter.Others;
    }

    /**
     * Takes the string settings the server sent ("get-config"): each replaces the value of the same
     * name sent before. A null map changes nothing.
     */
    public void update(java.util.Map<String, String> values) {
        if (values == null) {
            return;
        }
        synchronized (serverValues) {
            serverValues.putAll(values);
        }
    }

    /** The server's value of a string setting, or null when the server sent none. */
    public String getServerValue(String name) {
        synchronized (serverValues) {
            return serverValues.get(name);
        }
    }

    /** Where an optional entry of the app's menus is placed; None hides it. */
    public enum Placement {
        None,
        About
    }

    /** A link entry: where it shows, its title and the address it opens. */
    public static class LinkEntry {
        public Placement placement = Placement.None;
        public String title;
        public String url;

        public LinkEntry() {
        }

        public LinkEntry(String url) {
            this.url = url;
        }
    }

    /** Addresses of the edition's social network pages; null: the edition has none there. */
    public static class SocialLinks {
        public String facebook = "https://www.facebook.com/news.example";
        public String twitter = "https://twitter.com/news_example";
        public String instagram = "https://www.instagram.com/news.example";
        public String youtube = "https://www.youtube.com/@news.example";
    }

    /** Parts of the app switched on or off one by one. */
    public static class Features {
        /** Ads are loaded and shown (AdManager loads the ad units only then). */
        public boolean adsEnabled = true;
        /** Articles offer machine translation. */
        public boolean translationEnabled = true;
        /** The "online view" entry (the edition's website). */
        public final LinkEntry onlineView = new LinkEntry();
        /** The content is shared by an organisation: the account screens are left out. */
        public boolean sharedContent = false;
        public boolean showCatalog = true;
        public boolean showMyLibrary = true;
        public boolean showAccount = true;
        /**
         * Feed articles without an image get one looked up (and preloaded) before the category, interest, search and
         * profile feeds show them: the first of the article's pictures (tb.FeatureToggles, catalog.BackgroundCallable).
         */
        public boolean articleImages = true;
    }

    /** The publications catalog is on: the publications list loads it again each time it is shown. */
    public final Section catalog = new Section(true);

    /**
     * Searches and lists of titles are restricted to the titles the user may see (the user's
     * restricted ids, UserSettings.getRestrictedIds); off unless the edition sets it.
     */
    public boolean filterRestricted = false;

    public boolean isFilterRestricted() {
        return filterRestricted;
    }
}
