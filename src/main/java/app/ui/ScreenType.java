package app.ui;

/**
 * The device's screen class, fixed once at start from the tablet check (AppStartup) and kept on
 * AppContext.screenType.
 */
public enum ScreenType {
    PHONE,
    TABLET;

    public static ScreenType of(boolean isTablet) {
        return isTablet ? TABLET : PHONE;
    }
}
