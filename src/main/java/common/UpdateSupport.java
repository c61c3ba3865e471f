package common;

import android.content.Context;

import app.injection.AppContext;

/** Whether the store's in-app update flow can be used: only when the Play Store installed the app. */
public final class UpdateSupport {

    public static final String PLAY_STORE = "com.android.vending";

    private UpdateSupport() {
    }

    public static boolean isAvailable() {
        AppContext appContext = AppContext.get();
        Context context = appContext == null ? null : appContext.context;
        if (context == null) {
            return false;
        }
        try {
            return PLAY_STORE.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
