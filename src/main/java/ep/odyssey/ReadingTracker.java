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

    /**
     * The document holding the page at {@code index} (0-based, as the reader counts), or null when
     * there is none. With {@code open} false only an already opened document answers: the caller
     * asks whether the page is ready without opening the file.
     */
    public synchronized PdfDocument getPageFor(int index, boolean open) {
        if (!open && document == null) {
            return null;
        }
        return getDocument(index + 1);
    }

    public synchronized void close() {
        closed = true;
        if (document != null) {
            document.close();
            document = null;
        }
    }
}
