package app.ui;

import android.content.Context;
import android.text.format.Formatter;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.callbacks3.DispatchingCallback;
import app.radio.model.ArticleEntry;
import audio.Player;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import playback.TrackEvent;
import playback.TrackState;
import reader.IssueView;

/**
 * The article reader (articles read aloud): it takes the track chosen (an article entry) through its track events
 * (app.callbacks3.DispatchingCallback kind 24 starts the new track and stops the old one), keeps the entry shown and
 * the reader's state on its {@link IssueView}, and keeps its cache (the reader's files under the app's cache folder)
 * whose size it shows with the entry (as app.ui.CacheSizeUpdateAction does) and can clear (app.ui.ClearCacheAction).
 */
public class ReaderController {

    public static final int STATE_IDLE = 0;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYING = 6;

    public final Context context;
    public Player player;
    public IssueView issueView;
    /** The entry shown (the article being read, or chosen last). */
    public ArticleEntry entry;
    public ArticleEntry currentTrack;
    /** Where the current track is, in ms (0 at its start). */
    public long position;
    /** Size of the reader's cache, in bytes. */
    public long cacheSize;
    public int state = STATE_IDLE;

    private final PublishSubject<TrackEvent> tracks = PublishSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ReaderController(Context context) {
        this.context = context;
        this.player = new Player();
        disposables.add(tracks.observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingCallback(this)));
        updateCacheSize();
    }

    /** Reads this entry aloud (what was read before stops). */
    public void play(ArticleEntry track) {
        tracks.onNext(new TrackEvent(track, track == null ? TrackState.EMPTY : TrackState.PLAYING));
    }

    /** Stops reading; the entry stays shown. */
    public void stop() {
        if (player != null) {
            player.stop();
        }
        setState(STATE_STOPPED);
    }

    public void setState(int state) {
        this.state = state;
        disposables.add(Single.just(state).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this)));
    }

    /** A new track started: it is the entry shown from now on. */
    public void onTrackChanged(ArticleEntry track) {
        applyEntry(track);
    }

    /** Shows this entry (and the cache size with it). */
    public void applyEntry(ArticleEntry entry) {
        this.entry = entry;
        if (issueView != null) {
            issueView.refresh();
        }
    }

    /** The cache size as the reader shows it ("1.2 MB"). */
    public String getCacheSizeText() {
        return Formatter.formatShortFileSize(context, cacheSize);
    }

    /** Asks before the cache is cleared. */
    public void confirmClearCache(Context dialogContext) {
        new AlertDialog.Builder(dialogContext)
                .setMessage(getCacheSizeText())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> clearCache())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Deletes the reader's cached files, then shows the size again. */
    public void clearCache() {
        disposables.add(Single.fromCallable(() -> {
            deleteContents(cacheDir());
            return 0L;
        }).subscribeOn(Schedulers.io()).subscribe(ignored -> updateCacheSize(), error -> updateCacheSize()));
    }

    /** Measures the cache (off the main thread) and shows the size with the entry. */
    public void updateCacheSize() {
        disposables.add(Single.fromCallable(() -> sizeOf(cacheDir()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCacheSize, error -> onCacheSize(0L)));
    }

    /**
     * The cache was measured: the size is kept and the entry shown again with it (what app.ui.CacheSizeUpdateAction
     * does; that file is not in the build yet).
     */
    private void onCacheSize(long size) {
        cacheSize = size;
        if (entry != null) {
            applyEntry(entry);
        }
    }

    /** Stops reading and lets go of the speech engine and the subscriptions. */
    public void release() {
        disposables.clear();
        if (player != null) {
            player.release();
        }
    }

    private File cacheDir() {
        return new File(context.getCacheDir(), "reader");
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
