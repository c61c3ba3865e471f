package about;

import android.content.Context;

import config.GeneralInfo;

/**
 * What the about screen shows besides the app's configuration: the app's logo and its version.
 */
public final class AboutViewModel {
    /** The app's logo (android:logo of the application); null when the app declares none. */
    public final Integer logoResId;
    /** The running version's name. */
    public final String versionName;

    public AboutViewModel(Context context, GeneralInfo info) {
        int logo = context.getApplicationInfo().logo;
        this.logoResId = logo != 0 ? Integer.valueOf(logo) : null;
        this.versionName = info.versionName;
    }
}
