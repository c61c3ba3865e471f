package services;

import android.app.Notification;
import android.content.Context;

import com.evsanor.dravino.android.core.downloading.DownloadService;

import app.injection.AppContext;

/** The download service's ongoing notification (app.download.DownloadServiceListener). */
public final class Notifications {

    private Notifications() {
    }

    /** The notification the download service shows while it runs: the app's name, no progress. */
    public static Notification build() {
        Context context = AppContext.getInstance().context;
        return DownloadService.Notifications.build(context,
                String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())), -1);
    }
}
