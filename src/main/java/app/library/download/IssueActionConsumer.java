/*
 * Handles values emitted to an RxJava Consumer for one LibraryItemDownloader, in one of three
 * modes fixed at construction. Mode 0 receives masthead image ids and queues a white and a colour
 * masthead download, each guarded by its own atomic slot. Mode 1 receives a Boolean and, when it
 * is true, rebuilds the downloaders list under its lock. The item's state bits and collected URL
 * lists decide which file tasks stay; kinds with nothing to fetch are marked done, and then every
 * listed task is started. Any other mode restarts every task's download when the Boolean is true
 * and the item is available.
 */
package app.library.download;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import app.util.NetworkState;
import app.download.DownloadTask;
import io.reactivex.functions.Consumer;
import app.ui.Dimens;
import ep.odyssey.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class IssueActionConsumer implements Consumer {
    public final int mode;
    public final LibraryItemDownloader owner;

    public IssueActionConsumer(LibraryItemDownloader owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0: {
                LibraryItemDownloader owner = this.owner;
                CatalogItem.ImageUrls obj = (CatalogItem.ImageUrls) object;
                Objects.requireNonNull(owner);
                ArrayList<String> list = new ArrayList();
                // The white image is requested at 24 dp converted by Dimens.dp and written to the
                // masthead file.
                list.add(CatalogItem.ImageUrls.url(obj.whiteImageId, Dimens.dp(24)).build());
                DownloadTask task = new DownloadTask(10, list, owner.item.getMastheadFile(), owner.item);
                task.callback.set(new RetryDownloadCallback(owner));
                // The task is submitted only if no earlier white masthead task is still stored;
                // otherwise the new task is dropped. RetryDownloadCallback clears the slot on
                // success.
                if (owner.urlTask.compareAndSet(null, task)) {
                    owner.executor.execute(task);
                }
                list = new ArrayList();
                list.add(CatalogItem.ImageUrls.url(obj.colorImageId, Dimens.dp(24)).build());
                task = new DownloadTask(10, list, owner.item.getColorMastheadFile(), owner.item);
                task.callback.set(new DownloadCallback(owner));
                // The same guard applies to the colour masthead task, whose slot DownloadCallback
                // mode 0 clears.
                if (owner.pageTask.compareAndSet(null, task)) {
                    owner.executor.execute(task);
                }
                return;
            }
            case 1: {
                final LibraryItemDownloader owner2 = this.owner;
                Boolean bool = (Boolean)object;
                Objects.requireNonNull(owner2);
                // Unboxing throws NullPointerException on a null value, and false does nothing.
                if (bool == false) {
                    return;
                }
                // While bit 0x4 of the flags is clear, the thumbnail and info are requested before
                // the task selection.
                if ((owner2.getFlags() & 4) == 0) {
                    owner2.loadThumbnail();
                    owner2.fetchInfo();
                }
                // Selection runs only when the item is not suspended and either allows offline use
                // or NetworkState reports no connection.
                if (!owner2.item.suspended && (owner2.item.allowOffline || !NetworkState.isOnline())) {
                    // List edits and the start loop run as one step for any code that also
                    // synchronizes on this list.
                    synchronized (owner2.downloaders) {
                        if ((owner2.getFlags() & 8) == 0 && owner2.item.downloadable) {
                            // An index task with no URLs is dropped. A placeholder layout archive
                            // is written if none exists, and bit 0x8 is set so the index counts as
                            // done.
                            if (owner2.indexDownloader.urls.isEmpty()) {
                                owner2.removeDownloader(owner2.indexDownloader);
                                final File layoutFile = owner2.item.getLayoutFile();
                                // No layout to download: write a placeholder archive with an empty LOG entry
                                if (!layoutFile.exists()) {
                                    // An IOException here is only printed, and bit 0x8 is still
                                    // set below.
                                    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(layoutFile))) {
                                        zip.putNextEntry(new ZipEntry("LOG"));
                                        zip.closeEntry();
                                        zip.flush();
                                        zip.close();
                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The atomic OR sets bit 0x8 without clearing bits that other
                                // threads set at the same time.
                                owner2.item.state.getAndAccumulate(8, (current, added) -> current | added);
                                owner2.item.save();
                            }
                            else if (!owner2.downloaders.contains(owner2.indexDownloader)) {
                                owner2.downloaders.add(owner2.indexDownloader);
                            }
                        }
                        else {
                            // When bit 0x8 is already set or the item is not downloadable, the
                            // index task is removed, bit 0x400 is set and progress is re-applied.
                            owner2.removeDownloader(owner2.indexDownloader);
                            owner2.item.state.getAndAccumulate(0x400, (current, added) -> current | added);
                            owner2.item.save();
                            owner2.item.applyFlags(owner2.getProgressPercent(), true);
                        }
                        if ((owner2.getFlags() & 0x200) == 0 && owner2.item.downloadable) {
                            // The text task stays if it has URLs. With none, it is removed and bit
                            // 0x200 is set, so progress treats it as complete.
                            if (!owner2.textDownloader.urls.isEmpty()) {
                                if (!owner2.downloaders.contains(owner2.textDownloader)) {
                                    owner2.downloaders.add(owner2.textDownloader);
                                }
                            }
                            else {
                                owner2.removeDownloader(owner2.textDownloader);
                                owner2.item.state.getAndAccumulate(0x200, (current, added) -> current | added);
                                owner2.item.save();
                            }
                        }
                        else {
                            owner2.removeDownloader(owner2.textDownloader);
                        }
                        // Unlike the text task, an empty PDF URL list sets no bit; the task is
                        // only removed.
                        if ((owner2.getFlags() & 0x800) == 0 && !owner2.pdfDownloader.urls.isEmpty()) {
                            if (!owner2.downloaders.contains(owner2.pdfDownloader)) {
                                owner2.downloaders.add(owner2.pdfDownloader);
                            }
                        }
                        else {
                            owner2.removeDownloader(owner2.pdfDownloader);
                        }
                        // The cover task is removed when bit 0x10 is set or it has no URLs.
                        // Otherwise it is added, at most once.
                        if ((owner2.getFlags() & 0x10) != 0) {
                            owner2.removeDownloader(owner2.coverDownloader);
                        }
                        else if (owner2.coverDownloader.urls.isEmpty()) {
                            owner2.removeDownloader(owner2.coverDownloader);
                        }
                        else if (!owner2.downloaders.contains(owner2.coverDownloader)) {
                            owner2.downloaders.add(owner2.coverDownloader);
                        }
                        // Exactly one of the two image tasks is considered per call: thumbnails
                        // (bit 0x20) when PDF is unsupported, pages (bit 0x80) otherwise. The
                        // other task keeps whatever place it has in the list.
                        if (!PdfDocument.isPDFSupported()) {
                            if ((owner2.getFlags() & 0x20) != 0) {
                                owner2.removeDownloader(owner2.thumbnailDownloader);
                            }
                            else if (owner2.thumbnailDownloader.urls.isEmpty()) {
                                owner2.removeDownloader(owner2.thumbnailDownloader);
                            }
                            else if (!owner2.downloaders.contains(owner2.thumbnailDownloader)) {
                                owner2.downloaders.add(owner2.thumbnailDownloader);
                            }
                        }
                        else if ((owner2.getFlags() & 0x80) != 0) {
                            owner2.removeDownloader(owner2.pageDownloader);
                        }
                        else if (owner2.pageDownloader.urls.isEmpty()) {
                            owner2.removeDownloader(owner2.pageDownloader);
                        }
                        else if (!owner2.downloaders.contains(owner2.pageDownloader)) {
                            owner2.downloaders.add(owner2.pageDownloader);
                        }
                        // startTask runs for every listed task, including tasks kept from an
                        // earlier emission. The contains checks keep each task in the list at most
                        // once.
                        for (LibraryItemDownloader.FileTask task : owner2.downloaders) {
                            task.startTask();
                        }
                    }
                }
                return;
            }
            default: {
                final LibraryItemDownloader owner3 = this.owner;
                Boolean bool2 = (Boolean)object;
                Objects.requireNonNull(owner3);
                // A null Boolean throws on unboxing. Tasks restart only when the value is true and
                // the item reports available.
                if (bool2 && owner3.item.isAvailable()) {
                    for (LibraryItemDownloader.FileTask task : owner3.getDownloaders()) {
                        task.startDownload();
                    }
                }
            }
        }
    }
}
