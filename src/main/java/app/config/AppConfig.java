package app.config;

/**
 * The app's own configuration: one object of sections, each a plain holder of the settings of one
 * part of the app. The values below are this build's settings; {@code AppContext} holds the one
 * instance the app uses.
 */
public class AppConfig {

    /** The name the app shows for itself (dialogs, about screen). */
    public String appName = "El Espectador";

    public final OemParams oemParams = new OemParams();
    public final LaunchConfig launchConfig = new LaunchConfig();
    public final Section kym = new Section(false);
    public final Section gigya = new Section(false);
    public final Credentials credentials = new Credentials();
    public final Section onboardingExperiment = new Section(false);
    /** The GDPR consent dialog at start, until the user accepts it. */
    public final Section gdpr = new Section(false);
    public final Section sdk = new Section(false);
    public final Section books = new Section(false);
    public final Section customCatalog = new Section(false);
    public final NavigationBar navigationBar = new NavigationBar();
    public final ServerSettings server = new ServerSettings();
    public final Publications publications = new Publications();
    public final Section favorites = new Section(false);
    public final CatalogSettings catalogSettings = new CatalogSettings();
    public final Features features = new Features();
    /** Subscription bundles: when enabled the subscription screen lists the catalog's bundles (SubscriptionViewModel). */
    public final Section bundleConfig = new Section(false);
    /** Google Analytics screen/event tracking (ScreenTracker): off unless a tracking id is configured. */
    public final AnalyticsConfig analytics = new AnalyticsConfig();
    /** The string settings the server's "get-config" command sent last (name to value). */
    public final java.util.Map<String, String> serverValues = new java.util.LinkedHashMap<>();

    /** The local store (the publications hub) is offered when the nav bar has a store tab. */
    public boolean isLocalStoreEnabled() {
        return navigationBar.showStore;
    }

    /** Order of a title list: by title (Default), by latest issue date (Date), or the catalog's own order. */
    public enum SortOrder {
        Default, Date, Order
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
        /** Start with the splash that has sign-in and try-for-free buttons (SplashViewController). */
        public boolean useSplashViewController = true;
    }

    /** Keys and endpoints of the outside services the app signs in with. */
    public static class Credentials {
        public String gigyaApiKey = "";
        /** Base URL of the Piano ID service; must end with '/'. Empty: Piano ID is not used. */
        public String pianoEndpoint = "";
        /** Piano application id. Empty: Piano ID is not used. */
        public String pianoAid = "";
    }

    /** Which tabs the bottom navigation bar shows. */
    public static class NavigationBar {
        public boolean showHome = true;
        public boolean showStore = true;
        public boolean showMyLibrary = true;
        public boolean showMore = true;
        public boolean showMoreItems = true;
        public boolean showExit = false;
    }

    /** The content server and the pages it serves. */
    public static class ServerSettings {
        /** Base URL of the content server. */
        public String url = "http://127.0.0.1:8080/";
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
    }

    /** Settings of the catalog screen (app.catalog3.CatalogViewModel). */
    public static class CatalogSettings {
        /** Every catalog entry may be opened; when false the screen loads its catalog entry first. */
        public boolean accessAllowed = true;
        /** The collections the catalog screen shows when it is given no catalog name; "" for none. */
        public String collectionsId = "";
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
    }

    /** Parts of the app switched on or off one by one. */
    public static class Features {
        /** Ads are loaded and shown (AdManager loads the ad units only then). */
        public boolean adsEnabled = false;
        /** Articles offer machine translation. */
        public boolean translationEnabled = false;
        /** The "online view" entry (the edition's website). */
        public final LinkEntry onlineView = new LinkEntry();
        /** The content is shared by an organisation: the account screens are left out. */
        public boolean sharedContent = false;
        public boolean showCatalog = true;
        public boolean showMyLibrary = true;
        public boolean showAccount = true;
    }
}
