package ep.odyssey;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.io.File;
import java.io.IOException;

/**
 * Gives access to the PDF pages of a downloaded issue: the documents are opened on first use and
 * closed together by close(). The pages are in its PDF file (Newspaper.getPdfFile()).
 */
public class ReadingTracker {
    public final Newspaper item;
    /** Opened for the reader (true) or for background work such as first-page renders (false). */
    public final boolean interactive;
    private PdfDocument document;
    private boolean closed;

    public ReadingTracker(Newspaper item, boolean interactive) {
        this.item = item;
        this.interactive = interactive;
    }

    /** The document holding page (1-based), or null when the issue has no readable PDF or no such page. */
    public synchronized PdfDocument getDocument(int page) {
        if (closed || !PdfDocument.isPDFSupported()) {
            return null;
        }
        if (document == null) {
            File file = item.getPdfFile();
            if (file == null || !file.exists() || file.length() == 0) {
                return null;
            }
            try {
                document = new PdfDocument(file);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }
        return page >= 1 && page <= document.getPageCount() ? document : null;
    }

    public synchronized void close() {
        closed = true;
        if (document != null) {
            document.close();
            document = null;
        }
    }
}
