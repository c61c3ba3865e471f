package onboarding;

import android.content.SharedPreferences;

/**
 * Whether the user went through the sign-up part of the onboarding, and whether it was forced on
 * them (a forced registration, or a declined GDPR consent). Kept in the user's preferences; the
 * one instance is set when the app starts.
 */
public class OnboardingState {
    public static final String KEY_DONE = "onboarding_sign_up_done";
    public static final String KEY_FORCED = "onboarding_forced";

    public static OnboardingState instance;

    private final SharedPreferences preferences;

    public OnboardingState(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void update(boolean forced) {
        preferences.edit().putBoolean(KEY_DONE, true).putBoolean(KEY_FORCED, forced).apply();
    }

    public boolean isDone() {
        return preferences.getBoolean(KEY_DONE, false);
    }

    public boolean isForced() {
        return preferences.getBoolean(KEY_FORCED, false);
    }
}
