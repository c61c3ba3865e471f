package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.injection.AppContext;

/**
 * Whether the device has a usable network connection right now (isOnline and isConnected are the
 * same question under the names callers use).
 */
public final class NetworkState {

    private NetworkState() {
    }

    public static boolean isOnline() {
        AppContext app = AppContext.getInstance();
        if (app == null || app.context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) app.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isOnline();
    }
}
