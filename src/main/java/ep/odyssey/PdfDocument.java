package ep.odyssey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * A PDF file of an issue, opened for rendering with the platform's PdfRenderer. Pages are
 * numbered from 1; sizes are in PDF points. The renderer shows one page at a time, so all calls
 * are synchronized.
 */
public class PdfDocument implements Closeable {

    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    public PdfDocument(File file) throws IOException {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            descriptor.close();
            throw e;
        }
    }

    /** The platform can render PDF pages (PdfRenderer, API 21 and later). */
    public static boolean isPDFSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public synchronized int getPageCount() {
        return renderer.getPageCount();
    }

    /** Width of page (1-based) in points; 0 for a page outside the document. */
    public synchronized float getWidth(int page) {
        if (page < 1 || page > renderer.getPageCount()) {
            return 0;
        }
        PdfRenderer.Page p = renderer.openPage(page - 1);
        try {
            return p.getWidth();
        } finally {
            p.close();
        }
    }

    /** Height of page (1-based) in points; 0 for a page outside the document. */
    public synchronized float getHeight(int page) {
        if (page < 1 || page > renderer.getPageCount()) {
            return 0;
        }
        PdfRenderer.Page p = renderer.openPage(page - 1);
        try {
            return p.getHeight();
        } finally {
            p.close();
        }
    }

    /**
     * Fills bitmap with background, then draws page (1-based) scaled by scaleX/scaleY from its
     * top left corner. False when the page does not exist or cannot be rendered.
     */
    public synchronized boolean renderPageToBitmapWithBackground(Bitmap bitmap, int page, float scaleX, float scaleY, int background) {
        if (page < 1 || page > renderer.getPageCount()) {
            return false;
        }
        new Canvas(bitmap).drawColor(background);
        PdfRenderer.Page p = renderer.openPage(page - 1);
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            p.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            p.close();
        }
    }

    @Override
    public synchronized void close() {
        renderer.close();
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
