package books;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.catalog.books.drm.model.License;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.icck.Elespectador.R;

import java.io.File;

/**
 * Opens books for the screens of a router. A book whose access has been checked
 * ({@link AccessState}) either opens in another app or starts its download
 * (app.dispatch.ActionCallback kind 18); a downloaded book opens with its licence and the place
 * the reader left it (kind 19). This edition has no book reader of its own: the book's file is
 * handed to an app that views its format.
 */
public class BookRouter {

    /** The outcome of checking the user's access to {@link #book}. */
    public static final class AccessState {
        public final Book book;
        public final boolean granted;

        public AccessState(Book book, boolean granted) {
            this.book = book;
            this.granted = granted;
        }
    }

    public final Router router;

    public BookRouter(Router router) {
        this.router = router;
    }

    /**
     * Opens the downloaded {@code book}; {@code license} unlocks it and {@code readingState} is where
     * reading stopped last time (null: the start).
     */
    public void openBook(Book book, License license, String readingState) {
        Activity activity = router.getActivity();
        if (activity == null || book.downloadTask == null) {
            return;
        }
        File file = book.downloadTask.file();
        String format = book.format != null ? book.format.toLowerCase(java.util.Locale.ROOT) : "epub";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file: URI may not leave the app (FileUriExposedException); the FileProvider's content: URI can.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
        intent.setDataAndType(uri, format.equals("pdf") ? "application/pdf" : "application/epub+zip");
        if (license != null) {
            intent.putExtra("license_id", license.id);
            intent.putExtra("license_key", license.key);
        }
        if (readingState != null) {
            intent.putExtra("reading_state", readingState);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.book_no_viewer, Toast.LENGTH_LONG).show();
        }
    }
}
