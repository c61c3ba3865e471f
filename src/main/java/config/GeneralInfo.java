package config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * General facts about the installed app that the network layer and the about screen use: the
 * version the user runs. Made once from the application context (the app component's
 * networkProvider). Callers also name it config.NetworkConfig.
 */
public class GeneralInfo {
    /** The installed version's name (android:versionName); empty when the package can't be read. */
    public final String versionName;

    public GeneralInfo(Context context) {
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                name = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.versionName = name;
    }
}
