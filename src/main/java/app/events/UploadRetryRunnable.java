/*
 * Handles one pass for a stored event: it first passes a new m2.g_2 built on the worker's
 * eventStore to worker.f.b, then checks the active network, handing a c_2 with the same event and
 * retry count to f.b when offline, or calling worker.a(event, retryCount) when connected.
 */
package app.events;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

import t4.r_2;

import app.events.c_2;
import app.events.h_2;

public final class UploadRetryRunnable implements Runnable {

    public final h_2 worker;
    public final r_2 event;
    public final int retryCount;
    public final Runnable completion;

    public UploadRetryRunnable(h_2 worker, r_2 event, int retryCount, Runnable completion) {
        this.worker = worker;
        this.event = event;
        this.retryCount = retryCount;
        this.completion = completion;
    }

    @Override
    public final void run() {
        h_2 this$0 = this.worker;
        r_2 event = this.event;
        int retryCount = this.retryCount;
        Runnable completion = this.completion;

        Objects.requireNonNull(this$0);
        try {
            a5.d_2 eventStore = this$0.c;
            Objects.requireNonNull(eventStore);
            this$0.f.b(new m2.g_2(eventStore));

            ConnectivityManager connectivityManager = (ConnectivityManager) this$0.a.getSystemService("connectivity");

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo, meaning no active network, counts as offline.
            boolean isConnected = info != null && info.isConnected();
            if (!isConnected) {
                this$0.f.b(new c_2(this$0, event, retryCount));
            } else {
                this$0.a(event, retryCount);
            }
        } catch (SynchronizationException e) {
            // On SynchronizationException the event goes to d_4.a with the count raised by one,
            // e.g. 2 becomes 3; completion then still runs, as it does on every path.
            this$0.d_4.a(event, retryCount + 1);
        } finally {
            completion.run();
        }
    }
}
