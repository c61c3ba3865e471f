package app.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.dravino.rx.DispatchAction;
import app.dispatch.CallbackAdapter;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The sponsored hotspot the reader is in (a place whose sponsor gives free downloads), kept across starts: its id,
 * industry and sponsor name. The analytics log it with each sponsor tap (AnalyticsTrackerImpl: never null; an empty
 * id is "none"). {@link #execute()} reads the stored hotspot again and tells the listeners; {@link #refreshState()}
 * does so whenever the connection changes (app.dispatch.CallbackAdapter kind 22 is handed each connection state).
 * Downloads started while a hotspot is active are the sponsor's; the listener interfaces below name the parties that
 * follow the downloads and the hotspot.
 */
public class DownloadTask {

    /** Follows the downloads' status (an article and its service, as the download service publishes it). */
    public interface StatusListener {
    }

    /** Follows the connection state the hotspot is checked on. */
    public interface StateListener {
    }

    /** Told what the downloads of a publication's page did (article, service). */
    public interface Listener {
    }

    /** Told when the hotspot changed. */
    public interface HotspotListener {
        void onHotspotChanged(Hotspot hotspot);
    }

    /** A sponsor's hotspot. NONE: the reader is in none. */
    public static final class Hotspot {
        public static final Hotspot NONE = new Hotspot("", "", "");

        public final String id;
        public final String industry;
        public final String sponsorName;

        public Hotspot(String id, String industry, String sponsorName) {
            this.id = id == null ? "" : id;
            this.industry = industry == null ? "" : industry;
            this.sponsorName = sponsorName == null ? "" : sponsorName;
        }

        public boolean isActive() {
            return !id.isEmpty();
        }
    }

    private static final String PREFS = "hotspot";

    private final SharedPreferences preferences;
    private final List<HotspotListener> listeners = new ArrayList<>();
    /** The hotspot the reader is in now (Hotspot.NONE when none); never null. */
    public volatile Hotspot hotspot = Hotspot.NONE;
    /**
     * The issue being read (its publication and issue ids: the analytics dimensions 2 and 3 that
     * app.analytics.ScreenTracker adds to its hits); an empty wrapper while none is open.
     */
    public volatile app.download.ArticleWrapper articleWrapper = new app.download.ArticleWrapper((String) null, (String) null);

    /** An issue is opened for reading ({@code null} ids: the reader left it). */
    public void setReading(String publicationId, String issueId) {
        articleWrapper = new app.download.ArticleWrapper(publicationId, issueId);
    }

    /** True while a check of the hotspot runs (app.task.TaskRunnable kind 0 clears it when it ends). */
    public volatile boolean running;

    public DownloadTask(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.hotspot = read();
    }

    /** Follows connection changes: each one checks the hotspot again. */
    public Disposable watch(Observable<Boolean> connectionStates) {
        return connectionStates.subscribe(new CallbackAdapter(this));
    }

    /** Checks the hotspot again, off the calling thread. */
    public void refreshState() {
        running = true;
        Completable.fromAction(new DispatchAction(this)).subscribeOn(Schedulers.io())
                .doFinally(new app.task.TaskRunnable(this)).subscribe();
    }

    /** A result (a list) arrived for the downloads (app.task.ConsumerAdapter kind 0): the hotspot is checked again. */
    public void handleResult() {
        refreshState();
    }

    /** Reads the stored hotspot and tells the listeners when it changed. */
    public void execute() {
        Hotspot next = read();
        Hotspot previous = hotspot;
        hotspot = next;
        if (!next.id.equals(previous.id)) {
            List<HotspotListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (HotspotListener listener : copy) {
                listener.onHotspotChanged(next);
            }
        }
    }

    /** The reader entered a sponsor's hotspot (null or NONE: left it). */
    public void setHotspot(Hotspot entered) {
        Hotspot value = entered == null ? Hotspot.NONE : entered;
        preferences.edit()
                .putString("id", value.id)
                .putString("industry", value.industry)
                .putString("sponsor", value.sponsorName)
                .apply();
        refreshState();
    }

    public void addListener(HotspotListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(HotspotListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private Hotspot read() {
        return new Hotspot(preferences.getString("id", ""), preferences.getString("industry", ""),
                preferences.getString("sponsor", ""));
    }
}
