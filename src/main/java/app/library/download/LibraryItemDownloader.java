/*
 * Drives the download of one newspaper issue. fetchActivation parses an activation response with
 * SAX into the item: URLs, protection settings, page ranges and page layouts. Each FileTask
 * subclass stands for one file of the issue and is tied to one bit of the item's atomic state,
 * which getProgressPercent reads as "finished"; deleting a file clears its bit. Each
 * AtomicReference holds at most one live task and cancelAll empties them, so later calls can start
 * fresh tasks. Idle hooks chain follow-up work: finished pages start FirstPageRenderTask and the
 * finished index starts SearchIndexTask.
 */
package app.library.download;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.net.XmlLoader;

import app.injection.AppContext;
import articles.ArticleIndex;
import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.Disposable;
import app.download.DownloadTask;
import ep.odyssey.PdfDocument;
import ep.odyssey.ReadingTracker;
import app.dispatch.ErrorHandlers;
import app.events.EventBus;
import app.util.NetworkState;
import com.evsanor.dravino.android.core.ResultWrapper;
import execution.TaskExecutor;
import expunges.ExpungesParser;
import images.ImageCache;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import layout.PageRangeStartListener;
import com.evsanor.dravino.android.core.utils.Logger;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import parsers.PagesParser;
import app.ui.callbacks.FieldAssignListener;
import app.ui.callbacks.ResultEndListener;
import app.ui.callbacks.TextEndListener;
import app.ui.callbacks.ValueEndListener;
import articles.ArticleProgress;
import app.callbacks4.PublicationRequests;
import io.reactivex.schedulers.Schedulers;
import app.ui.callbacks.ServiceLocator;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleCreate;
import com.evsanor.dravino.android.core.mylibrary.NewspaperStore;
import app.tasks2.BackgroundTask;
import events.IssueEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class LibraryItemDownloader {

    /**
     * The issue being downloaded; every file path, state bit and activation URL used here comes
     * from it.
     */
    public Newspaper item;
    public final TaskExecutor executor;
    public Disposable subscription;
    /**
     * thumbnailTask and firstPageTask are claimed with compareAndSet(null, task), so concurrent
     * callers start at most one of each; cancelAll swaps them back to null.
     */
    public final AtomicReference<DownloadTask> thumbnailTask = new AtomicReference<>();
    public final AtomicReference<DownloadTask> urlTask = new AtomicReference<>();
    public final AtomicReference<DownloadTask> pageTask = new AtomicReference<>();
    public final AtomicReference<TaskExecutor.Task> firstPageTask = new AtomicReference<>();
    /**
     * The downloaders counted by getProgressPercent and cancelled by cancelAll. It is guarded by
     * its own monitor, which getDownloaders and removeDownloader take.
     */
    public final List<FileTask> downloaders = new ArrayList<>(5);
    /**
     * Arguments are (state bit, cacheable, priority, estimated size). The bits 16, 2048, 32, 512,
     * 128 and 8 are distinct powers of two, so each file's completion is a single bit of
     * item.getState(). The estimated sizes are relative weights for progress.
     */
    public FileTask coverDownloader = new CoverTask(16, true, 5, 34);
    public FileTask pdfDownloader = new PdfTask(2048, true, 5, 2);
    public FileTask thumbnailDownloader = new ThumbnailTask(32, true, 1, 60);
    public FileTask textDownloader = new TextTask(512, true, 5, 3);
    public FileTask pageDownloader = new PageTask(128, false, 1, 60);
    public FileTask indexDownloader = new IndexTask(8, true, 10, 1);

    /**
     * Returns a copy taken under the list's lock, so callers iterate without holding the lock and
     * without meeting concurrent removals.
     */
    public final List<FileTask> getDownloaders() {
        synchronized (downloaders) {
            return new ArrayList<>(downloaders);
        }
    }

    public LibraryItemDownloader(Newspaper item, TaskExecutor executor) {
        this.item = item;
        this.executor = executor;
    }

    /**
     * Synchronized so that two callers cannot parse responses into the same item at once. It works
     * only when the device is online, the item has activation URLs and the page downloader has no
     * URLs yet. Otherwise it returns true exactly when those URLs are already present. If loading
     * or parsing throws, it returns false.
     */
    public final synchronized boolean fetchActivation(boolean updateOnly) {
        if (NetworkState.isConnected() && !item.activationUrls.isEmpty() && pageDownloader.urls.isEmpty()) {
            ResultWrapper<Date> expirationDate = new ResultWrapper<>();
            // Picks one activation endpoint at random; for example, with three URLs any index from
            // 0 to 2 may be used.
            String url = item.activationUrls.get(new Random().nextInt(item.activationUrls.size()));
            // Every element listened for lives in this namespace. Only elements registered on this
            // tree pass their text to a listener; all others are skipped.
            RootElement root = new RootElement("http://tempuri.org/", "ActivationResponse");
            root.getChild("http://tempuri.org/", "Certificate").setEndTextElementListener(new IssueDetailsListener(this, 0));
            root.getChild("http://tempuri.org/", "Issue").setEndTextElementListener(new IssueListListener(this, 2));
            root.getChild("http://tempuri.org/", "EncryptionType").setEndTextElementListener(new IssueDetailsListener(this, 4));
            root.getChild("http://tempuri.org/", "ExpirationDate").setEndTextElementListener(new TextEndListener(this, expirationDate));
            root.getChild("http://tempuri.org/", "ExpirationTime").setEndTextElementListener(new DateParseListener(this, expirationDate));

            // Filled by listeners during parsing and read only after XmlLoader.load returns.
            ResultWrapper<Integer> protectionLevel = new ResultWrapper<>();
            ResultWrapper<Integer> maxNumberOfScreenshot = new ResultWrapper<>();
            Element screenShotLevelElement = root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "ScreenshotProtectionLevel");
            screenShotLevelElement.setEndTextElementListener(new ValueEndListener(protectionLevel, 5));
            root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "EnableTTS").setEndTextElementListener(new IssueTextListener(this, 3));
            Element maxNumOfScreenshotsElemet = root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "MaxNumberOfScreenshot");
            maxNumOfScreenshotsElemet.setEndTextElementListener(new ResultEndListener(maxNumberOfScreenshot, 6));

            root.getChild("http://tempuri.org/", "LayoutVersion").setEndTextElementListener(new VersionChangeListener(this, updateOnly));
            // ExpungeVersion and ExpungeID both feed this one wrapper. Its final value is compared
            // with item.expungeVersion after parsing.
            ResultWrapper<String> expungeVersions = new ResultWrapper<>();
            root.getChild("http://tempuri.org/", "ExpungeVersion").setEndTextElementListener(new ValueEndListener(expungeVersions, 6));
            root.getChild("http://tempuri.org/", "ExpungeID").setEndTextElementListener(new ValueEndListener(expungeVersions, 4));

            root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "IsRightToLeft").setEndTextElementListener(new IssueTextListener(this, 0));

            root.getChild("http://tempuri.org/", "DownloadUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new IssueDetailsListener(this, 1));
            root.getChild("http://tempuri.org/", "WordIndexUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new IssueListListener(this, 0));
            root.getChild("http://tempuri.org/", "SmartLayoutUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new IssueTextListener(this, 1));
            root.getChild("http://tempuri.org/", "ThumbnailUrlsByWidth").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new IssueDetailsListener(this, 2));
            root.getChild("http://tempuri.org/", "ThumbnailUrlsByHeight").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new IssueListListener(this, 1));
            root.getChild("http://tempuri.org/", "ZoomUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new IssueTextListener(this, 2));

            root.getChild("http://tempuri.org/", "StatusCode").setEndTextElementListener(new IssueDetailsListener(this, 3));

            // Page ranges are collected in a local list and replace item.pageRanges only after a
            // successful load, so a failed load leaves the old ranges in place.
            ArrayList<ArticleProgress> tempPageRanges = new ArrayList<>();
            ResultWrapper<ArticleProgress> range = new ResultWrapper<>();

            Element pageRangeElement = root.getChild("http://tempuri.org/", "PartialDownloadUrls").getChild("http://tempuri.org/", "PageRange");
            // Each PageRange start hands the shared wrapper and the list to
            // PageRangeStartListener; the nested Url text goes to FieldAssignListener with the
            // same wrapper.
            pageRangeElement.setStartElementListener(new PageRangeStartListener(range, tempPageRanges));
            pageRangeElement.getChild("http://tempuri.org/", "Url").setEndTextElementListener(new FieldAssignListener(range, 5));

            final PagesParser articleParser;
            // Bit 0x40 marks that page layouts are already stored. When it is set, no PagesParser
            // is attached and the Pages subtree is ignored.
            if ((item.getState() & 0x40) == 0) {
                articleParser = new PagesParser(new ArticleStore(item), "http://tempuri.org/",
                        root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Pages"));
            } else {
                articleParser = null;
            }

            // All listeners, including the expunges parser, must be registered before load,
            // because the handler only sees the tree as it stands when parsing starts.
            ArticleIndex.reset(item);
            new ExpungesParser(item, "http://tempuri.org/",
                    root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Expunges"));

            try {
                // AssertionError is caught as well as Exception. Either one ends the call with
                // false before the post-parse updates below.
                XmlLoader.load(url, root.getContentHandler());
            } catch (AssertionError|Exception e) {
                e.printStackTrace();
                return false;
            }

            // Assigned under the item's monitor, so code that synchronizes on the item sees the
            // whole new list.
            synchronized (item) {
                item.pageRanges = tempPageRanges;
            }

            // MaxNumberOfScreenshot takes precedence: 0 gives protection 1 and any other count
            // gives 0 (for example, 3 gives 0). ScreenshotProtectionLevel is copied only when that
            // element is absent; if neither appears, the old value stays.
            if (maxNumberOfScreenshot.value != null) {
                item.screenshotProtection = maxNumberOfScreenshot.value == 0 ? 1 : 0;
            } else if (protectionLevel.value != null) {
                item.screenshotProtection = protectionLevel.value;
            }

            // An update whose expunge version changed throws away the cover, search data and
            // thumbnail. Bits 0x10 (cover) and 4 (thumbnail, set by loadThumbnail) are cleared
            // along with bit 1, the files are deleted and the cached bitmap is evicted. A null new
            // version never triggers this.
            if (updateOnly && expungeVersions.value != null && !expungeVersions.value.equals(item.expungeVersion)) {
                item.state.set(item.getState() & ~0x10 & ~1);
                File thumbnail = item.getCoverFile();
                if (thumbnail != null && thumbnail.exists()) {
                    thumbnail.delete();
                }

                if (item.hasSearchIndex()) {
                    deleteCache();
                }

                item.state.set(item.getState() & ~4 & ~1);
                File thumb = item.getThumbnailFile();
                if (thumb.exists()) {
                    thumb.delete();
                }
                ImageCache.evict(item.getThumbnailCacheKey());
            }
            // Stored even when null, so the next update compares against what this response
            // carried.
            item.expungeVersion = expungeVersions.value;

            item.activationDate = new Date();
            NewspaperStore.update(item);

            // Bit 0x40 is set only when at least one page was parsed, so an empty or missing Pages
            // element lets a later activation try again.
            if (articleParser != null) {
                List<PageLayout> pages = articleParser.pages;
                if ((pages == null ? 0 : pages.size()) > 0) {
                    item.state.getAndAccumulate(0x40, (current, added) -> current | added);
                    item.save();
                }
            }
            // A failure to post the event is reported instead of thrown, so notifyChanged still
            // runs and the call returns true.
            try {
                EventBus.instance.dispatcher.post(new IssueEvent(item, -1, null));
            } catch (Throwable t) {
                AppContext.getInstance().errorReporter.report(t);
            }
            NewspaperStore.notifyChanged(item);
            return true;
        }
        return !pageDownloader.urls.isEmpty();
    }

    /**
     * Progress works in two modes. If every downloader is finished (its bit is set) or knows its
     * total, real bytes are summed: file length for finished ones and downloaded against total
     * bytes for the rest. Otherwise each contributes its estimatedSize as a weight: all of it when
     * finished, estimatedSize*downloaded/total while running, and none when its total is still 0.
     * Example: a finished cover (34) and pages not started (60) give 100*34/94 = 36. An empty list
     * gives 0.
     */
    public final int getProgressPercent() {
        final List<FileTask> targets = getDownloaders();
        boolean allAreDownloaded = true;
        for (FileTask d : targets) {
            detector:
            {
                if ((item.getState() & d.flags) != 0 || d.totalBytes != 0) {
                    break detector;
                }
                allAreDownloaded = false;
            }
        }

        long total = 0;
        long downloadTotal = 0;
        for (FileTask d : targets) {
            downloadTotal += allAreDownloaded
                    ? ((item.getState() & d.flags) != 0 ? d.getFile().length() : d.downloadedBytes)
                    : ((item.getState() & d.flags) != 0) ? d.estimatedSize
                    : (d.totalBytes != 0) ? d.estimatedSize * d.downloadedBytes / d.totalBytes
                    : 0;
            total += allAreDownloaded ? ((item.getState() & d.flags) != 0 ? d.getFile().length() : d.totalBytes) : d.estimatedSize;
        }
        if (total == 0)
          return 0;
        // Caps the result at 100 when downloaded bytes outrun the reported total.
        if (downloadTotal > total) {
            downloadTotal = total;
        }
        return (int) (100 * downloadTotal * 1.0f / total);
    }
    
    public int getFlags() {
        return item.getState();
    }

    /**
     * Clears bits 8 and 0x200, which are the flags of indexDownloader and textDownloader, plus bit
     * 1. It then deletes both files and drops the item from the search index, so no search runs
     * over stale text.
     */
    public final void deleteCache() {
        item.state.set(item.getState() & ~8 & ~1 & ~0x200);
        File index = item.getIndexFile();
        if (index != null && index.exists()) {
            index.delete();
        }
        File text = item.getTextFile();
        if (text.exists()) {
            text.delete();
        }
        AppContext.getInstance().getSearchIndex().remove(item);
    }

    /**
     * Runs BackgroundTask on the io scheduler and passes its result to IssueActionConsumer with
     * code 1; errors are only logged. The Disposable is kept in subscription.
     */
    public void start() {
        Logger.debug("MyLibraryItemDownloader", "start " + item);
        BackgroundTask bgTask = new BackgroundTask(this);
        subscription = new SingleFromCallable<>(bgTask)
                .subscribeOn(Schedulers.io())
                .subscribe(new IssueActionConsumer(this, 1), ErrorHandlers.LOG_ERROR);
    }

    /**
     * Returns early while urlTask holds a task. Otherwise it requests the mastheads for the item's
     * cid and handles the reply on the computation scheduler, with errors going to
     * CallbackAdapter.
     */
    public void fetchInfo() {
        if (urlTask.get() != null) {
            return;
        }
        PublicationRequests.fetchMastheads(ServiceLocator.current(), item.getCid())
                .observeOn(Schedulers.computation())
                .subscribe(new IssueActionConsumer(this, 0), new CallbackAdapter(this));
    }

    /**
     * Does nothing while a thumbnail download is pending, or when the item has no thumbnail URL
     * for the widget width.
     */
    public void loadThumbnail() {
        if (thumbnailTask.get() != null) {
            return;
        }
        final Resources res = AppContext.getInstance().context.getResources();
        String url = item.getThumbnailUrl(res.getDimensionPixelSize(R.dimen.widget_mylibrary_width));
        if (TextUtils.isEmpty(url)) {
            return;
        }

        List<String> urls = new ArrayList<>();
        urls.add(url);
        // Uses priority 10 and the single URL, and writes into the item's thumbnail file.
        DownloadTask task = new DownloadTask(10, urls, item.getThumbnailFile(), item);
        DownloadTask.CompletionListener listener = new DownloadTask.CompletionListener() {
            @Override
            public void onComplete(boolean success, File file) {
                // On success, the old cached bitmap is released so the new file is read next time.
                // Bit 4 marks the thumbnail as present, and the slot is cleared so a later call
                // can download again.
                if (success) {
                    if (item.cachedThumbnail != null) {
                        try {
                            item.releaseCachedThumbnail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    item.state.getAndAccumulate(4, (current, added) -> current | added);
                    item.save();
                    item.updateProgress(getProgressPercent(), true);
                    thumbnailTask.set(null);
                } else {
                    // On failure, whatever task thumbnailTask holds is resubmitted unless it is
                    // null or cancelled. Retries therefore continue until cancelAll empties the
                    // slot.
                    TaskExecutor.Task t = thumbnailTask.get();
                    if (t != null && !t.isCancelled()) {
                        executor.submit(t);
                    }
                }
            }
        };
        // The listener is attached before the task is published. If another caller won the
        // compareAndSet, this task is dropped without being submitted.
        task.completionListener.set(listener);
        if (thumbnailTask.compareAndSet(null, task)) {
            executor.submit(task);
        }
    }

    /**
     * getAndSet(null) empties each slot as it goes, so later startTask, loadThumbnail and page
     * onIdle calls can create new tasks. Queued downloads are removed from the executor, while the
     * first-page render is cancelled instead.
     */
    public void cancelAll() {
        final DownloadTask thumbNailTaskInstance = thumbnailTask.getAndSet(null);
        if (thumbNailTaskInstance != null) {
            executor.remove(thumbNailTaskInstance);
        }

        for (FileTask d : getDownloaders()) {
            executor.remove(d.taskRef.getAndSet(null));
        }

        TaskExecutor.Task firstPageTaskInstance = firstPageTask.getAndSet(null);
        if (firstPageTaskInstance != null) {
            firstPageTaskInstance.cancel();
        }
    }

    /**
     * Null is ignored. The task is pulled from the executor before the downloader leaves the list,
     * so progress stops counting it.
     */
    public void removeDownloader(FileTask downloader) {
        if (downloader != null) {
            executor.remove(downloader.taskRef.getAndSet(null));
            synchronized (downloaders) {
                downloaders.remove(downloader);
            }
        }
    }

    /**
     * Renders PDF page 1 at the given scale to a PNG in the issue's pdfcache/1 directory, named
     * from the scale in percent: 1.6 gives page-160. A non-empty existing file skips the work, so
     * each scale is rendered once. The image is written only when the render succeeds, and errors
     * are printed and swallowed.
     */
    public static void renderCachedPage(LibraryItemDownloader self, float scale, ReadingTracker tracker) {
        PdfDocument doc = tracker.getDocument(1);

        if (doc != null) {
            File file = new File(self.item.getCacheDirectory("/pdfcache/1"), String.format(Locale.US, "page-%.0f", scale * 100.0f));
            if (file.exists() && file.length() > 0) {
                return;
            }

            // The size is the page size times the scale, truncated: a 540-wide page at 2.0 gives
            // 1080 pixels.
            int width = (int) (doc.getWidth(1) * scale);
            int height = (int) (doc.getHeight(1) * scale);

            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                // the stored background colour gets a full alpha channel
                int color = self.item.backgroundColor > 0 ? self.item.backgroundColor - 0x01_00_00_00 : Color.WHITE;

                // A positive stored colour such as 0x00F0E0D0 becomes 0xFFF0E0D0; zero or a
                // negative value falls back to white.
                if (doc.renderPageToBitmapWithBackground(bitmap, 1, scale, scale, color)) {
                    try {
                        // Creates the pdfcache/1 directory when it is missing; the bitmap is
                        // recycled whether the write succeeds or fails.
                        file.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    } finally {
                        bitmap.recycle();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Each FileTask subclass only chooses which of the item's files it downloads into; its flag,
     * priority and size come from the field initializers.
     */
    private class CoverTask extends FileTask {
        CoverTask(int value, boolean cacheable, int priority, int estimatedSize) {
            super(value, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return item.getCoverFile();
        }
    }

    private class PdfTask extends FileTask {
        PdfTask(int value, boolean cacheable, int priority, int estimatedSize) {
            super(value, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return item.getPdfFile();
        }
    }

    private class ThumbnailTask extends FileTask {
        ThumbnailTask(int value, boolean cacheable, int priority, int estimatedSize) {
            super(value, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return item.getThumbnailsFile();
        }
    }

    class TextTask extends FileTask {
        TextTask(int value, boolean cacheable, int priority, int estimatedSize) {
            super(value, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return item.getTextFile();
        }
    }

    private class PageTask extends FileTask {
        PageTask(int value, boolean cacheable, int priority, int estimatedSize) {
            super(value, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return item.getPagesFile();
        }

        /**
         * When the pages download goes idle, the item is reloaded and a first-page render starts
         * at most once. firstPageTask is claimed by compareAndSet, and only cancelAll clears it.
         */
        @Override
        public void onIdle() {
            item.refresh();

            // starts render on separate thread
            if (!item.isRemoved() && firstPageTask.get() == null) {
                FirstPageRenderTask task = new FirstPageRenderTask(LibraryItemDownloader.this, "Generate first page");
                if (firstPageTask.compareAndSet(null, task)) {
                    TaskExecutor.SHARED.submit(task);
                }
            }
        }
    }

    private class IndexTask extends FileTask {
        IndexTask(int value, boolean cacheable, int priority, int estimatedSize) {
            super(value, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return item.getIndexFile();
        }

        /**
         * When the index download goes idle, bit 0x400 is set and saved, the search index is built
         * on the shared executor and the articles are fetched. Observers are notified when the
         * articles arrive.
         */
        @Override
        public void onIdle() {
            item.state.getAndAccumulate(0x400, (current, added) -> current | added);
            item.save();
            TaskExecutor.SHARED.submit(new SearchIndexTask(LibraryItemDownloader.this, "MylibraryItemDownloader searchRunnable"));
            // The index is the issue's smart layout: its articles go to the issue's article store.
            item.fetchArticles(true).subscribe(store -> NewspaperStore.notifyChanged(item), ErrorHandlers.LOG_ERROR);
        }
    }

    /**
     * One downloadable file of the issue. flags is its bit in item.getState(). totalBytes and
     * downloadedBytes are volatile because the progress callback writes them while
     * getProgressPercent reads them. estimatedSize is the weight used while real sizes are
     * unknown.
     */
    public abstract class FileTask {
        public final LibraryItemDownloader owner = LibraryItemDownloader.this;
        public final List<String> urls = new ArrayList<>(6);
        /**
         * Holds this file's task once startTask creates it; cancelAll and removeDownloader swap it
         * back to null.
         */
        public final AtomicReference<DownloadTask> taskRef = new AtomicReference<>();
        public final int flags;
        public final boolean cacheable;
        public final int priority;
        public volatile long totalBytes;
        public volatile long downloadedBytes;
        public boolean started;
        public boolean paused;
        public volatile long estimatedSize;
        public boolean hasPending;

        public FileTask(int value, boolean cacheable, int priority, int estimatedSize) {
            this.flags = value;
            this.cacheable = cacheable;
            this.priority = priority;
            this.estimatedSize = estimatedSize;
        }

        public abstract File getFile();

        /**
         * Needs the task created by startTask and returns quietly without it. With no URLs yet,
         * CallbackDispatcher runs on the io scheduler and its result reaches IssueActionConsumer
         * with code 2 on the computation scheduler. Otherwise the URL list is attached and the
         * task is submitted.
         */
        public final void startDownload() {
            DownloadTask task = taskRef.get();
            if (task == null) {
                return;
            }

            if (urls.isEmpty()) {
                final CallbackDispatcher callback = new CallbackDispatcher(LibraryItemDownloader.this);

                new SingleCreate<>(callback)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new ConsumerSingleObserver<>(new IssueActionConsumer(LibraryItemDownloader.this, 2), Functions.ERROR_CONSUMER));
            } else {
                task.urls = urls;
                if (task.urls == null) {
                    task.urls = new ArrayList<>();
                }
                executor.submit(task);
            }
        }

        public void onIdle() {
        }

        /**
         * Creates this file's DownloadTask once; a call made while taskRef is set does nothing.
         * Each progress report stores the byte counts and pushes a fresh overall percentage to the
         * item, and completion goes to DownloadCallback. After claiming the slot, it fetches URLs
         * first if it has none.
         */
        public void startTask() {
            if (taskRef.get() != null) {
                return;
            }

            final DownloadTask task = new DownloadTask(priority, urls, getFile(), item);
            final DownloadTask.ProgressCallback progressListener = new DownloadTask.ProgressCallback() {
                @Override
                public void onProgress(long current, long total) {
                    downloadedBytes = current;
                    totalBytes = total;
                    int progress = getProgressPercent();
                    item.updateProgress(progress, false);
                }
            };
            task.progressListener.set(progressListener);

            task.completionListener.set(new DownloadCallback(this));

            if (taskRef.compareAndSet(null, task)) {
                if (urls.isEmpty()) {
                    startDownload();
                } else {
                    executor.submit(task);
                }
            }
        }
    }
}
