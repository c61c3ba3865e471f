package download;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress;

import app.callbacks2.DispatchingListener;
import app.events.EventBus;
import events.IssueEvent;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

/**
 * The download state of one library item as a thumbnail shows it: {@link #states()} gives the
 * current state, then a new one each time the download service reports a change for the item (an
 * {@link IssueEvent} for it on the event bus, matched by {@link DispatchingListener} kind 20).
 * {@link #progress} is the percent done while it downloads.
 */
public final class DownloadController {

    public final MyLibraryItem item;
    /** Percent done of a running download (the issue's own progress). */
    public int progress;

    public DownloadController(MyLibraryItem item) {
        this.item = item;
    }

    /** Where the item's download stands, and whether it must be downloaded (again) to be read. */
    public static final class DownloadState {
        public final NewspaperDownloadProgress.State status;
        public final boolean downloadRequired;

        public DownloadState(NewspaperDownloadProgress.State status, boolean downloadRequired) {
            this.status = status;
            this.downloadRequired = downloadRequired;
        }
    }

    /**
     * The state now: downloading (with {@link #progress} updated), downloaded, or not downloaded;
     * an issue whose files were removed must be downloaded again.
     */
    public DownloadState currentState() {
        if (!(item instanceof Newspaper)) {
            return new DownloadState(NewspaperDownloadProgress.State.Cloud, false);
        }
        Newspaper newspaper = (Newspaper) item;
        if (newspaper.isDownloading()) {
            progress = newspaper.progress;
            return new DownloadState(NewspaperDownloadProgress.State.Downloading, false);
        }
        if (newspaper.isDownloaded() && !newspaper.isRemoved()) {
            return new DownloadState(NewspaperDownloadProgress.State.Ready, false);
        }
        return new DownloadState(NewspaperDownloadProgress.State.Cloud, newspaper.isRemoved());
    }

    @SuppressWarnings("unchecked")
    private static <T> Predicate<T> matching(Predicate<?> predicate) {
        return (Predicate<T>) predicate;
    }

    /** The current state, then the state after every change the bus reports for this item (main thread). */
    public Flowable<DownloadState> states() {
        return EventBus.instance.listen(IssueEvent.class)
                // DispatchingListener kind 20: the events of this item only.
                .filter(DownloadController.<IssueEvent>matching(new DispatchingListener(this)))
                .map(event -> currentState())
                .startWith(Flowable.fromCallable(this::currentState))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
