package app.injection;

/** Where the main component is kept once it is built; null until then. */
public final class AppHolder {
    public static AppComponentRef component;

    private AppHolder() {
    }
}
