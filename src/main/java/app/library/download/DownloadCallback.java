/*
 * Handles the end of a download task in one of two modes, chosen by the constructor. Mode 0 serves
 * the colour masthead task stored in the downloader's pageTask slot: success clears the slot, and
 * failure resubmits the task while it is unfinished. Mode 1 serves a file task: it verifies the
 * output and retries once if verification fails, and otherwise ORs the task's flags into the item
 * state, saves, refreshes progress and fires an IssueEvent. After every file-task result it checks
 * all of the downloader's tasks for a connection problem.
 */
package app.library.download;

import com.icck.Elespectador.R;

import app.events.EventBus;
import app.download.DownloadTask;
import events.IssueEvent;
import app.injection.AppContext;

import java.io.File;

public final class DownloadCallback implements DownloadTask.Callback {
    // 0: page image task of the downloader, 1: one of its file tasks
    public final int mode;
    /**
     * Holds a LibraryItemDownloader in mode 0 or a FileTask in mode 1, and onComplete casts it to
     * match the mode.
     */
    public final Object target;

    public DownloadCallback(LibraryItemDownloader owner) {
        mode = 0;
        target = owner;
    }

    public DownloadCallback(LibraryItemDownloader.FileTask task) {
        mode = 1;
        target = task;
    }

    @Override
    public final void onComplete(boolean success, File output) {
        switch (mode) {
            case 0: {
                LibraryItemDownloader libraryItemDownloader = (LibraryItemDownloader) target;
                if (success) {
                    // An empty slot lets a later compareAndSet(null, task) in IssueActionConsumer
                    // queue a fresh masthead task.
                    libraryItemDownloader.pageTask.set(null);
                    return;
                }
                DownloadTask url = libraryItemDownloader.pageTask.get();
                // The same stored task is resubmitted to the executor until it succeeds or reports
                // finished.
                if (url != null && !url.isFinished()) {
                    libraryItemDownloader.executor.execute(url);
                    return;
                }
                return;
            }
            default: {
                LibraryItemDownloader.FileTask fileTask = (LibraryItemDownloader.FileTask) this.target;
                // hasPending records that this task has reported at least once, and started
                // records whether its latest attempt succeeded. The loop below reads both.
                fileTask.hasPending = true;
                fileTask.started = success;
                if (success) {
                    // Only cacheable tasks are verified. A TextTask whose output file does not
                    // exist skips verification and is treated as complete.
                    boolean verificationFailed = fileTask.cacheable && (!(fileTask instanceof LibraryItemDownloader.TextTask) || output.exists()) && !fileTask.owner.item.verifyFile(output);
                    if (verificationFailed) {
                        output.delete();
                        fileTask.downloadedBytes = 0;
                        fileTask.started = false;
                        // Retry the download once
                        if (!fileTask.paused) {
                            fileTask.paused = true;
                            DownloadTask url = fileTask.taskRef.get();
                            if (url != null) {
                                fileTask.owner.executor.execute(url);
                                return;
                            }
                        }
                    } else {
                        LibraryItemDownloader libraryItemDownloader = fileTask.owner;
                        // OR-ing in the task's flags marks its file kind complete in the saved
                        // item.
                        // OR-ed in atomically: parts finishing together lost a bit with get-then-set.
                        libraryItemDownloader.item.state.getAndAccumulate(fileTask.flags, (current, added) -> current | added);
                        fileTask.owner.item.save();
                        LibraryItemDownloader libraryItemDownloader2 = fileTask.owner;
                        // Progress is recomputed after the new bit is set, so this task counts as
                        // done.
                        libraryItemDownloader2.item.applyFlags(libraryItemDownloader2.getProgressPercent(), true);
                        fileTask.taskRef.set(null);
                        fileTask.onIdle();
                        // A failure while dispatching the event is reported instead of thrown, so
                        // the connection check below still runs.
                        try {
                            EventBus eventBus = EventBus.instance;
                            LibraryItemDownloader libraryItemDownloader3 = fileTask.owner;
                            eventBus.dispatcher.fireEvent(new IssueEvent(libraryItemDownloader3.item, fileTask.flags, null));
                        } catch (Throwable th) {
                            AppContext.get().errorReporter.report(th);
                        }
                    }
                }
                LibraryItemDownloader downloaders = fileTask.owner;
                boolean allHavePending = true;
                boolean allStarted = true;
                for (LibraryItemDownloader.FileTask task : downloaders.getDownloaders()) {
                    allHavePending &= task.hasPending;
                    allStarted &= task.started;
                }
                // Example: three tasks have all reported, two succeeded and one failed, so
                // allHavePending is true and allStarted is false, which triggers the toast and the
                // notice. While any task has not yet reported, nothing is shown.
                if (allHavePending && !allStarted) {
                    DownloadTask.showToast(R.string.dlg_bad_connection);
                    downloaders.item.notifyBadConnection();
                }
            }
        }
    }
}
