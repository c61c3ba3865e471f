package com.evsanor.dravino.android.core.autodelivery.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

/**
 * The auto-delivery (download queue) sync: subscribed titles' new issues come onto the device. Its
 * {@link #notifier} tells the user of an issue that was downloaded (app.callbacks5.TaggedCallback kind 11
 * follows each queued issue's state).
 */
public class DQSyncWorker {
    public final Notifier notifier = new Notifier();

    /** The "issue downloaded" notification. */
    public static final class Notifier {
        public static final int NOTIFICATION_ID = 0x0d0e;

        public void clear(Context context) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }

        public void show(Context context, Newspaper item) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, DownloadService.CHANNEL_ID) : new Notification.Builder(context);
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(item.getDisplayName())
                    .setAutoCancel(true);
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
