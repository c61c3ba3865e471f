package offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evsanor.dravino.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.injection.AppContext;
import app.ui.CallbackDispatcher;
import app.util.NetworkState;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import pending.PendingTask;
import pending.PostCommentTask;
import tasks.TaskStore;

/**
 * Sends the actions taken offline (comments, votes, reads, collection changes kept in
 * {@link TaskStore}) once the device is online: it follows the connectivity broadcasts and hands each
 * "connected" answer to app.ui.CallbackDispatcher (kind 16), which sends the current service's
 * tasks, one type after another. The sending runs off the main thread, one run at a time.
 */
public class CommentSender {
    private static final String TAG = "CommentSender";

    /** True while a run is sending, so a second "connected" does not send the same tasks twice. */
    public boolean syncing;
    /** The requests of the runs; disposed by {@link #stop}. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The comments posted by the run in progress, until the server has answered. */
    final List<PostCommentTask> sending = new ArrayList<>();

    public CommentSender(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Observable<Boolean> connected = Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(NetworkState.isOnline());
                }
            };
            // The connectivity broadcast is sticky: the current state comes at once.
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            emitter.setCancellable(() -> app.unregisterReceiver(receiver));
        });
        disposables.add(connected.distinctUntilChanged().observeOn(Schedulers.single())
                .subscribe(new CallbackDispatcher(this), error -> com.evsanor.dravino.android.core.utils.Logger.error(TAG, "connectivity: " + error)));
    }

    /** The current service's offline actions of one type, oldest first (none when no service is current). */
    public List<PendingTask> getPendingTasks(int type) {
        Service service = AppContext.get().getServiceManager().getCurrentService();
        return service == null ? new ArrayList<>() : TaskStore.getAll(service, type);
    }

    /** Stops following connectivity and drops the requests in flight. */
    public void stop() {
        disposables.dispose();
    }
}
