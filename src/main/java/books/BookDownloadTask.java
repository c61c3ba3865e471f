package books;

import com.evsanor.dravino.android.core.catalog.books.model.Book;

import java.io.File;

import bookreader.BookDownloader;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * The download of one book's file (Book.downloadTask): {@link #start} fetches it with the
 * {@link BookDownloader} unless it is already there or running. {@link #isDownloaded()} tells
 * whether the file is in place.
 */
public class BookDownloadTask {

    public final Book book;
    public final BookDownloader downloader;
    private Disposable running;

    public BookDownloadTask(Book book, BookDownloader downloader) {
        this.book = book;
        this.downloader = downloader;
    }

    /** The book's file (complete once it exists). */
    public File file() {
        return new File(downloader.directory, book.id + "." + (book.format != null ? book.format : "epub"));
    }

    public boolean isDownloaded() {
        return file().exists();
    }

    /** Starts the download; {@code force} fetches the file again even when it is there. */
    public void start(boolean force) {
        if (running != null && !running.isDisposed()) {
            return;
        }
        if (!force && isDownloaded()) {
            return;
        }
        running = downloader.download(book).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
