/*
 * Binds to DownloadService and talks to it through Messengers. bindService starts the binding,
 * DownloadServiceConnection sets serviceMessenger once connected, and startDownload and
 * stopDownload then send messages carrying an id over it. Replies from the service arrive on
 * replyMessenger, whose IncomingHandler refreshes matching library item views on the main thread.
 * While serviceMessenger is null, starts are retried and stops are dropped.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.dravino.android.core.downloading.DownloadService;

import java.util.Timer;
import java.util.TimerTask;

import threads.MainThread;

import views.LibraryItemView;

import librarylist.ItemUpdate;
import library.LibraryController;
import librarylist.LibraryGroupItem;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

public class DownloadClient implements DownloadControl {
    public final ServiceConnection connection;
    public final Context context;
    /**
     * Set only from the result of bindService and never cleared here, so after one successful bind
     * later calls do not bind again.
     */
    public volatile boolean bound;
    public Listener listener;
    public Messenger serviceMessenger;
    /**
     * Created together with the client, so the IncomingHandler attaches to the Looper of the
     * constructing thread; constructing on a thread without a Looper throws.
     */
    public final Messenger replyMessenger = new Messenger(new IncomingHandler());

    public class IncomingHandler extends Handler {
        public IncomingHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            // Only what code 5 is handled; it carries a download id in arg1, which widens to long
            // for the comparison below.
            int what = message.what;
            if (what != 5) {
                super.handleMessage(message);
            } else {
                Listener currentListener = DownloadClient.this.listener;
                if (currentListener != null) {
                    long id = message.arg1;
                    LibraryController.ItemListener itemListener = (LibraryController.ItemListener) currentListener;
                    // Entries whose view is gone or has no item are skipped; matching entries get
                    // an ItemUpdate posted to the main thread instead of being changed here.
                    for (int i = 0; i < itemListener.entries.size(); i++) {
                        LibraryController.ItemListener.ItemEntry entry = itemListener.entries.valueAt(i);
                        LibraryItemView view = entry.viewRef.get();
                        LibraryGroupItem groupItem;
                        if (view != null) {
                            groupItem = view.getMyLibraryGroupItem();
                        } else {
                            groupItem = null;
                        }
                        Newspaper item;
                        // Refresh only the entries showing the item with this download id.
                        if (groupItem != null && (item = groupItem.item) != null && item.downloadId == id) {
                            MainThread.handler().post(new ItemUpdate(entry, id));
                        }
                    }
                }
            }
        }
    }

    public interface Listener {
    }

    public DownloadClient(Context context) {
        this.context = context;
        this.connection = new DownloadServiceConnection(this);
    }

    public final void bindService() {
        if (!this.bound) {
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running.
            this.bound = this.context.bindService(new Intent(this.context, DownloadService.class), this.connection, 1);
        }
    }

    @Override
    public void startDownload(long id) {
        Messenger messenger = this.serviceMessenger;
        // Not connected yet: ask to bind, then retry after one second on a fresh Timer thread,
        // repeating until the connection has set the messenger.
        if (messenger == null) {
            bindService();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    DownloadClient.this.startDownload(id);
                }
            }, 1000);
            return;
        }
        try {
            // Only the low 32 bits of the id fit in arg1.
            int messageArg = (int) id;
            messenger.send(Message.obtain((Handler) null, 3, messageArg, 0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopDownload(long id) {
        Messenger messenger = this.serviceMessenger;
        // With no connection the stop is dropped, not retried.
        if (messenger != null) {
            try {
                messenger.send(Message.obtain((Handler) null, 4, (int) id, 0));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
