package app.analytics;

import com.appboy.AppboyUser;
import com.evsanor.dravino.android.view.model.UserInfo;

/**
 * Sets the user's CASL (Canadian anti-spam consent) flag on the Braze user as the custom attribute
 * "casl" (run by AppboyProvider.updateAttribute when it changed). No answer counts as no consent.
 */
public class CaslUpdate implements Runnable {
    private final AppboyUser user;
    private final UserInfo info;

    public CaslUpdate(AppboyUser user, UserInfo info) {
        this.user = user;
        this.info = info;
    }

    @Override
    public void run() {
        user.setCustomUserAttribute("casl", Boolean.TRUE.equals(info.casl));
    }
}
