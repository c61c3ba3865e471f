/*
 * Keeps one downloader per library item and starts it: PDF items are keyed by cid, all other items
 * by id, and each map has its own lock. All downloaders share one executor with four low-priority
 * threads, and queued work is ordered by a PriorityBlockingQueue. stopById and stopByCid cancel
 * through the same maps, so a PDF item can be stopped only by its cid.
 */
package app.download;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.library.download.LibraryItemDownloader;

import com.evsanor.dravino.android.core.mylibrary.DocumentItem;
import documents.DocumentItemDownloader;

import pdf.PdfItem;
import pdf.PdfItemDownloader;

import sparse.LongKeyedMap;

import execution.TaskExecutor;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

public class DownloadQueue {
    public final Map<String, PdfItemDownloader> clientsByCid = new HashMap();
    public final LongKeyedMap<LibraryItemDownloader> clientsById = new LongKeyedMap<>();
    /**
     * PriorityBlockingQueue without a comparator needs comparable tasks; with core and maximum
     * both four, at most four downloads run at once.
     */
    public final TaskExecutor executor = new TaskExecutor("DownloadManager", new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new PriorityBlockingQueue(), new TaskExecutor.NamedThreadFactory("DownloadManager") {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread newThread = super.newThread(runnable);
            // Priority 1 is Thread.MIN_PRIORITY, so download threads yield to higher-priority
            // threads.
            newThread.setPriority(1);
            return newThread;
        }
    }));

    public void enqueue(Newspaper newspaper) {
        LibraryItemDownloader libraryItemDownloader;
        if (newspaper instanceof PdfItem) {
            synchronized (this.clientsByCid) {
                // An existing PDF downloader is reused and always takes the newest item object.
                PdfItemDownloader pdfItemDownloader = this.clientsByCid.get(newspaper.getCid());
                if (pdfItemDownloader == null) {
                    pdfItemDownloader = new PdfItemDownloader(newspaper, this.executor);
                    this.clientsByCid.put(newspaper.getCid(), pdfItemDownloader);
                } else {
                    pdfItemDownloader.item.subscription.isEmpty();
                    pdfItemDownloader.item = newspaper;
                }
                libraryItemDownloader = pdfItemDownloader;
            }
        } else {
            synchronized (this.clientsById) {
                libraryItemDownloader = this.clientsById.get(newspaper.getId());
                if (libraryItemDownloader == null) {
                    if (newspaper instanceof DocumentItem) {
                        libraryItemDownloader = new DocumentItemDownloader((DocumentItem) newspaper, this.executor);
                    } else {
                        libraryItemDownloader = new LibraryItemDownloader(newspaper, this.executor);
                    }
                    this.clientsById.put(newspaper.getId(), libraryItemDownloader);
                } else if (libraryItemDownloader.item.subscription.isEmpty()) {
                    libraryItemDownloader.item = newspaper;
                }
            }
        }
        // start is called outside the locks and on every enqueue, whether the downloader is new or
        // reused.
        libraryItemDownloader.start();
    }

    public void stopById(long id) {
        synchronized (this.clientsById) {
            LibraryItemDownloader libraryItemDownloader = this.clientsById.getOrDefault(id, null);
            if (libraryItemDownloader != null) {
                libraryItemDownloader.cancelAll();
            }
        }
    }

    public void stopByCid(String cid) {
        synchronized (this.clientsByCid) {
            PdfItemDownloader pdfItemDownloader = this.clientsByCid.get(cid);
            if (pdfItemDownloader != null) {
                pdfItemDownloader.cancelAll();
            }
        }
    }
}
