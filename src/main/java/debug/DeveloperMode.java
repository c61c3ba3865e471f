package debug;

/**
 * The app's developer mode, for this run of the app: turned on by three quick taps on the about
 * screen's version (app.article.view.AboutNavigationClickListener).
 */
public final class DeveloperMode {
    public static volatile boolean enabled;

    private DeveloperMode() {
    }
}
