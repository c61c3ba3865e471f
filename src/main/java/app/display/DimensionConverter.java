package app.display;

import android.content.res.Resources;

/** Converts sizes in density-independent pixels to pixels of the device's screen. */
public final class DimensionConverter {

    private DimensionConverter() {
    }

    /** {@code dp} density-independent pixels in pixels, rounded. */
    public static int toPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
