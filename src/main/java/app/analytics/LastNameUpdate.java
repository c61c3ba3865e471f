package app.analytics;

import com.appboy.AppboyUser;
import com.evsanor.dravino.android.view.model.UserInfo;

/** Sets the user's lastName on the Braze user (run by AppboyProvider.updateAttribute when it changed). */
public class LastNameUpdate implements Runnable {
    private final AppboyUser user;
    private final UserInfo info;

    public LastNameUpdate(AppboyUser user, UserInfo info) {
        this.user = user;
        this.info = info;
    }

    @Override
    public void run() {
        user.setLastName(info.lastName);
    }
}
