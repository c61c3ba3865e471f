package app.download;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import android.util.Pair;

/**
 * The download status the screens watch (AppContext.getDownloadService()): the status of the item
 * being downloaded (an ArticleWrapper, with the service it comes from) and each item's progress.
 * The downloader reports with {@link #publishStatus} and {@link #publishProgress}; a listener gets
 * the last status at once, then every change.
 */
public class DownloadStatusService {
    private final BehaviorSubject<Pair<ArticleWrapper, Service>> status = BehaviorSubject.create();
    private final PublishSubject<DownloadProgress> progress = PublishSubject.create();
    private final Map<String, DownloadProgress> lastProgress = new ConcurrentHashMap<>();

    /** Listens to the download status: the current one first (when there is one). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Disposable addStatusListener(Consumer listener) {
        return status.subscribe((Consumer<? super Pair<ArticleWrapper, Service>>) listener, Functions.ON_ERROR_MISSING);
    }

    /**
     * The progress of item {@code id} of {@code service}: the last one reported, or the next one
     * when none was reported yet.
     */
    public Single<DownloadProgress> getProgress(@Nullable Service service, String id) {
        DownloadProgress known = id == null ? null : lastProgress.get(id);
        if (known != null) {
            return Single.just(known);
        }
        return progress.filter(p -> id != null && id.equals(p.id)).firstOrError();
    }

    /** A download's status changed. */
    public void publishStatus(ArticleWrapper wrapper, @Nullable Service service) {
        status.onNext(new Pair<>(wrapper, service));
    }

    /** A download made progress. */
    public void publishProgress(DownloadProgress update) {
        if (update.id != null) {
            lastProgress.put(update.id, update);
        }
        progress.onNext(update);
    }
}
