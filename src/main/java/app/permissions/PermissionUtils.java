package app.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions (Android 6+): whether one is granted, whether the user should be told why it
 * is asked, and asking for it. The answer comes back to the activity's (and its controllers')
 * onRequestPermissionsResult under {@link #REQUEST_CODE}.
 */
public final class PermissionUtils {
    /** Request code of the permission requests made here. */
    public static final int REQUEST_CODE = 1;

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the user turned the permission down before and may be told why it is needed. */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Asks for the permission unless it is granted already; nothing happens without an activity. */
    public static void requestPermission(Activity activity, String permission) {
        if (activity != null && !hasPermission(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }
}
