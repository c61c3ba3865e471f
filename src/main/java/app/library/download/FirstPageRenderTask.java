/*
 * Produces cached images of the issue's first PDF page. It opens page 1 through a ReadingTracker,
 * derives a scale from the display size and passes it to LibraryItemDownloader.renderCachedPage.
 * On large screens it then renders a second scale that matches single-page or two-page reading.
 * The tracker is closed on every exit path.
 */
package app.library.download;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.injection.AppContext;
import ep.odyssey.PdfDocument;
import ep.odyssey.ReadingTracker;
import execution.TaskExecutor;
import app.home.ScreenInfo;
import app.ui.Dimens;

public class FirstPageRenderTask extends TaskExecutor.Task {

    public final LibraryItemDownloader owner;

    public FirstPageRenderTask(LibraryItemDownloader owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        // Declared outside the try so that the finally block can close it, whichever path returns.
        ReadingTracker tracker = null;
        // Render the first page
        try {
            // An issue removed before the task ran gets no render.
            if (owner.item.isRemoved()) {
                return;
            }
            tracker = new ReadingTracker(owner.item, false);
            final PdfDocument doc = tracker.getDocument(1);
            if (doc == null || doc.getPageCount() < 1) {
                return;
            }
            final Context context = AppContext.getInstance().context;
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            final int pageWidth = (int) doc.getWidth(1);
            final int pageHeight = (int) doc.getHeight(1);
            if (pageWidth <= 0 || pageHeight <= 0) {
                return;
            }

            final int statusBarHeight = Dimens.getStatusBarHeight(context);
            // longestEdge holds the smaller screen side, with the status bar added back to the
            // height. Example: 1080x2277 with a 63-pixel bar gives min(2340, 1080) = 1080, so a
            // 540-wide page renders at scale 2.0 (file page-200).
            final int longestEdge = Math.min(metrics.heightPixels + statusBarHeight, metrics.widthPixels);

            if (pageWidth <= 0) {
                return;
            }

            LibraryItemDownloader.renderCachedPage(owner, longestEdge / (pageWidth * 1.0f), tracker);

            // Rechecked after the first render, so a removed issue gets no second one.
            if (owner.item.isRemoved()) {
                return;
            }

            // Larger screen classes also get a second cached image, sized for the reader's layout.
            if (Dimens.screenSizeClass >= 3) {
                float scale;
                // In single-page mode the page width fills the larger screen side.
                if (AppContext.getInstance().getReadingSettings().isSinglePageMode(owner.item.getCid())) {
                    final int longestEdge2 = Math.max(metrics.heightPixels + statusBarHeight, metrics.widthPixels);
                    scale = longestEdge2 / (pageWidth * 1.0f);
                } else {
                    // For two pages side by side, the scale is the smaller of two fits. One fits
                    // the page height into the shorter side minus the toolbar, status, bottom and
                    // navigation bars (zero in full screen). The other fits two page widths into
                    // the longer side. Example: full screen at 1600x2560 with an 800x1200 page
                    // gives min(1600/1200, 2560/1600) = min(1.33, 1.6) = 1.33.
                    final int bottomCutoutHeight = (!AppContext.getInstance().getReadingSettings().fullScreen ? ScreenInfo.getToolbarHeight() + statusBarHeight + ScreenInfo.getBottomBarHeight() + Dimens.getNavigationBarHeight(context) : 0);

                    // Scale to height
                    final float shortestEdge = Math.min(metrics.heightPixels + statusBarHeight, metrics.widthPixels);
                    final float minScaleH = (shortestEdge - bottomCutoutHeight) / pageHeight;

                    // Scale to width
                    final float longestEdge2 = Math.max(metrics.heightPixels + statusBarHeight, metrics.widthPixels);
                    final float minScaleW = longestEdge2 / (pageWidth * 2);

                    scale = Math.min(minScaleH, minScaleW);
                }
                LibraryItemDownloader.renderCachedPage(owner, scale, tracker);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (tracker != null) {
                tracker.close();
            }
        }
    }
}
