package com.evsanor.dravino.android.core.downloading;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.dispatch.ActionHandler;
import app.download.DownloadQueue;
import app.injection.AppContext;

import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Downloads the issues of the user's library in the background. Clients (app.download.DownloadClient)
 * bind to it and talk through Messengers: message 1 registers the client's reply messenger, 3 starts
 * the download whose id is arg1, 4 stops it; the service sends 5 (arg1 the id, arg2 the percent) to
 * every client while an item downloads.
 */
public class DownloadService extends android.app.Service {

    /** The id of the service's foreground notification. */
    public static int notificationId = 0x0d0a;

    /** The id under which the service's background job is scheduled. */
    public static int jobId = 0x0d0b;

    /** How many downloads run now. */
    public static volatile int runningCount;

    public static final String CHANNEL_ID = "downloads";

    /** What execute does: start or stop one download, or resume every unfinished one. */
    public static final class Command {
        public static final int START = 0;
        public static final int STOP = 1;
        public static final int RESUME = 2;

        public final int type;
        public final long id;

        private Command(int type, long id) {
            this.type = type;
            this.id = id;
        }

        public static Command start(long id) {
            return new Command(START, id);
        }

        public static Command stop(long id) {
            return new Command(STOP, id);
        }

        public static Command resume() {
            return new Command(RESUME, 0);
        }
    }

    /** The progress notification of the running download. */
    public static class Notifications {
        public static final int PROGRESS_ID = 0x0d0c;

        public void clear(Context context) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(PROGRESS_ID);
            }
        }

        public void showProgress(Context context, Newspaper item) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(PROGRESS_ID, build(context, item.getTitle(), item.progress));
            }
        }

        public static Notification build(Context context, String title, int progress) {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
            builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setOngoing(true)
                    .setOnlyAlertOnce(true);
            if (progress >= 0) {
                builder.setProgress(100, progress, false);
            }
            return builder.build();
        }
    }

    /** The reply messengers of the bound clients; locked while walked. */
    public final ArrayList<Messenger> clients = new ArrayList<>();

    public final Notifications notifications = new Notifications();

    /** Ids asked for and not finished, in order. */
    private final LinkedHashSet<Long> queue = new LinkedHashSet<>();
    private final LinkedHashSet<Long> stopped = new LinkedHashSet<>();
    /** Runs the items' downloaders (app.library.download.LibraryItemDownloader). */
    public final DownloadQueue downloadQueue = new DownloadQueue();
    private Messenger messenger;

    private static final class IncomingHandler extends Handler {
        private final DownloadService service;

        IncomingHandler(DownloadService service) {
            super(Looper.getMainLooper());
            this.service = service;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (message.replyTo != null) {
                        synchronized (service.clients) {
                            service.clients.add(message.replyTo);
                        }
                    }
                    break;
                case 3:
                    service.execute(Command.start(message.arg1), true);
                    break;
                case 4:
                    service.execute(Command.stop(message.arg1), true);
                    break;
                default:
                    super.handleMessage(message);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A download asked for while the service runs goes through the start command, as the client's do.
        Newspaper.downloadStarter = item -> execute(Command.start(item.downloadId), true);
        messenger = new Messenger(new IncomingHandler(this));
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        execute(Command.resume(), false);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Newspaper.downloadStarter = Newspaper.CLIENT_STARTER;
        super.onDestroy();
    }

    /** Shows the service's notification and keeps the service in the foreground while it downloads. */
    public void showNotification(Notification notification) {
        startForeground(notificationId, notification);
    }

    /**
     * Runs a command. {@code userAction}: the user asked for it (a stopped item is then started again);
     * a resume skips the items the user stopped.
     */
    public void execute(Command command, boolean userAction) {
        Library library = AppContext.get().myLibrary;
        switch (command.type) {
            case Command.START: {
                Newspaper item = library.findByDownloadId(command.id);
                if (item == null) {
                    return;
                }
                synchronized (queue) {
                    if (userAction) {
                        stopped.remove(command.id);
                    }
                    if (stopped.contains(command.id)) {
                        return;
                    }
                    queue.add(command.id);
                }
                // The item's listener reports its progress to the notification, the library and the
                // clients (app.dispatch.ActionHandler kind 20); the queue runs its downloader.
                item.addListener(new ActionHandler(this, item));
                item.applyFlags(item.progress, true);
                downloadQueue.enqueue(item);
                return;
            }
            case Command.STOP: {
                synchronized (queue) {
                    queue.remove(command.id);
                    stopped.add(command.id);
                }
                downloadQueue.stopById(command.id);
                return;
            }
            default: {
                for (Newspaper item : library.getNewspapers()) {
                    if ((item.getState() & Newspaper.STATE_DOWNLOADING) != 0 && !item.isDownloaded()) {
                        execute(Command.start(item.downloadId), false);
                    }
                }
            }
        }
    }
}
