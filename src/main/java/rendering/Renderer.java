package rendering;

import android.content.Context;
import android.util.DisplayMetrics;

/** Renders the reader's pages for this device's screen. */
public final class Renderer {
    public final DisplayMetrics metrics;

    public Renderer(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }
}
