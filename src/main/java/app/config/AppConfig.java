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
    public final Section sdk = new Section(false);
    public final Section books = new Section(false);
    public final Section customCatalog = new Section(false);
    public final NavigationBar navigationBar = new NavigationBar();
    public final ServerSettings server = new ServerSettings();
    public final Publications publications = new Publications();
    public final Section favorites = new Section(false);

    /** The local store (the publications hub) is offered when the nav bar has a store tab. */
    public boolean isLocalStoreEnabled() {
        return navigationBar.showStore;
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
    }

    /** Settings of the publications hub's sections. */
    public static class PubHubSettings {
    }
}
