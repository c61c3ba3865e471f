package display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Display measures. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The screen's width (x) and height (y) in pixels, in the current orientation. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
