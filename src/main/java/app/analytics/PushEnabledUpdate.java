package app.analytics;

import com.appboy.AppboyUser;

import kotlin.jvm.internal.Ref;

/**
 * Sets whether push notifications reach the user on the Braze user as the custom attribute
 * "push_enabled" (run by AppboyProvider.updateAttribute when it changed). The holder is the one the
 * caller filled from the notification settings and channel check.
 */
public class PushEnabledUpdate implements Runnable {
    private final AppboyUser user;
    private final Ref.BooleanRef pushEnabled;

    public PushEnabledUpdate(AppboyUser user, Ref.BooleanRef pushEnabled) {
        this.user = user;
        this.pushEnabled = pushEnabled;
    }

    @Override
    public void run() {
        user.setCustomUserAttribute("push_enabled", pushEnabled.element);
    }
}
