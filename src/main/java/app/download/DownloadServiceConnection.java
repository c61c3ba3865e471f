/*
 * Connects the Android binding callbacks to DownloadClient: on connect it wraps the binder in a
 * Messenger and registers the client's reply Messenger, and on disconnect it clears the messenger.
 */
package app.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloadServiceConnection implements ServiceConnection {
    public final DownloadClient owner;

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.owner.serviceMessenger = null;
    }

    public DownloadServiceConnection(DownloadClient downloadClient) {
        this.owner = downloadClient;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.owner.serviceMessenger = new Messenger(iBinder);
        try {
            Message obtain = Message.obtain((Handler) null, 1);
            obtain.replyTo = this.owner.replyMessenger;
            // Sending what code 1 with replyTo lets the service answer on the client's
            // IncomingHandler; if the send fails the messenger stays set.
            this.owner.serviceMessenger.send(obtain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
