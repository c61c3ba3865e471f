package onboarding;

import android.content.SharedPreferences;

/**
 * Keeps the user's onboarding status on this device (in the user's preferences), so it stays known
 * while it is being sent to the server (app.account.ServiceMapper kind 2). The app's manager is
 * {@link #current}, set when the app starts (app.di.AppStartup).
 */
public class OnboardingManager {
    public static final String KEY_STATUS = "onboarding_status";

    /** The app's manager; null until the app has started. */
    public static OnboardingManager current;

    private final SharedPreferences preferences;

    public OnboardingManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Keeps {@code status} as the user's onboarding status. */
    public void setStatus(OnboardingStatus status) {
        preferences.edit().putInt(KEY_STATUS, status.getValue()).apply();
    }
}
