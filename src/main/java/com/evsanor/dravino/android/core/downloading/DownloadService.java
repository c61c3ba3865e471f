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

import app.injection.AppContext;

import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
    private ExecutorService executor;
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
        executor = Executors.newSingleThreadExecutor();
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
        executor.shutdownNow();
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
                    if (stopped.contains(command.id) || !queue.add(command.id)) {
                        return;
                    }
                }
                item.applyFlags(item.progress, true);
                executor.execute(() -> download(item, command.id));
                return;
            }
            case Command.STOP: {
                synchronized (queue) {
                    queue.remove(command.id);
                    stopped.add(command.id);
                }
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

    private boolean isStopped(long id) {
        synchronized (queue) {
            return !queue.contains(id);
        }
    }

    /** Fetches the item's cover and pages into its directory, reporting progress to the clients. */
    private void download(Newspaper item, long id) {
        runningCount++;
        try {
            showNotification(Notifications.build(this, item.getTitle(), item.progress));
            File directory = item.directory != null ? item.directory : new File(getFilesDir(), "issues/" + item.issueId);
            item.directory = directory;
            directory.mkdirs();
            int pages = Math.max(item.pageCount, 0);
            if (item.getCoverBaseUrl() != null) {
                fetch(item.getCoverBaseUrl(), item.getCoverFile());
            }
            for (int page = 1; page <= pages; page++) {
                if (isStopped(id)) {
                    return;
                }
                File target = new File(directory, "page-" + page);
                if (!target.exists() && item.getPageBaseUrl() != null) {
                    fetch(item.getPageBaseUrl() + page, target);
                }
                int percent = page * 100 / pages;
                item.updateProgress(percent, true);
                sendProgress(id, percent);
            }
            AppContext.get().myLibrary.onDownloaded(item);
            item.updateProgress(100, true);
            sendProgress(id, 100);
        } catch (Exception e) {
            // The item stays marked as downloading: a later resume continues it.
        } finally {
            synchronized (queue) {
                queue.remove(id);
            }
            runningCount--;
            if (runningCount <= 0) {
                stopForeground(true);
                notifications.clear(this);
            }
        }
    }

    private static void fetch(String url, File target) throws Exception {
        File partial = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        if (!partial.renameTo(target)) {
            throw new java.io.IOException("Cannot keep " + target);
        }
    }

    /** Sends message 5 (arg1 id, arg2 percent) to every client; clients that are gone are dropped. */
    private void sendProgress(long id, int percent) {
        synchronized (clients) {
            int index = 0;
            while (index < clients.size()) {
                try {
                    clients.get(index).send(Message.obtain(null, 5, (int) id, percent));
                    index++;
                } catch (RemoteException e) {
                    clients.remove(index);
                }
            }
        }
    }
}
