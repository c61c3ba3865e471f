package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.io.File;
import java.util.zip.ZipFile;

import app.callbacks3.DispatchingCallback;
import app.callbacks4.CallbackDispatcher;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fills a page slider for one issue: shows the issue's pages (its table of contents) at once, then
 * opens the issue's first usable downloaded archive off the main thread (app.callbacks3.DispatchingCallback
 * kind 18) and hands it to the slider's page state (app.callbacks4.CallbackDispatcher kind 17), which
 * drops the pages cached from the previous archive and redraws them.
 */
public class PageSliderLoader {

    /** Where the archives are opened (file work). */
    public static final Scheduler scheduler = Schedulers.io();

    /**
     * The issue as the loader reads it: the downloader's state bits and the files of the two parts
     * the loader may open. The bits and files are those of app.library.download.LibraryItemDownloader:
     * 0x800 is its PDF part (Newspaper.getPdfFile), 0x10 its cover part (Newspaper.getCoverFile).
     */
    public static class Issue {
        public final Newspaper newspaper;

        public Issue(Newspaper newspaper) {
            this.newspaper = newspaper;
        }

        public int getArchiveFlags() {
            return newspaper.getState();
        }

        public File getPrimaryArchive() {
            return newspaper.getPdfFile();
        }

        public File getSecondaryArchive() {
            return newspaper.getCoverFile();
        }
    }

    public final Issue issue;
    public final PageSliderView view;
    private Disposable loading;

    public PageSliderLoader(Newspaper newspaper, PageSliderView view) {
        this.issue = new Issue(newspaper);
        this.view = view;
    }

    /** Shows the issue's pages and opens its archive for the slider; a load still running is dropped. */
    public void load() {
        cancel();
        view.update(issue.newspaper);
        Single<ZipFile> opening = Single.create((SingleOnSubscribe<ZipFile>) new DispatchingCallback(this));
        loading = opening
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(view.controller), Throwable::printStackTrace);
    }

    /** Stops a load that is still running. */
    public void cancel() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
    }
}
