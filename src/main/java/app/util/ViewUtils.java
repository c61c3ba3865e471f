package app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/** Small helpers on views: layout callbacks and scroll measures. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Runs {@code action} with {@code view} once the view is laid out: at once when it already is
     * (and no layout is pending), otherwise after its next layout.
     */
    public static void doOnLayout(final View view, final Function1<? super View, ?> action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.invoke(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                action.invoke(v);
            }
        });
    }

    /**
     * How far the list's content has scrolled under a bar of {@code height} pixels at its top, as a
     * fraction from 0 (nothing under the bar) to 1 (a full bar height or more). A bar with no
     * height gives 0.
     */
    public static float getOverlap(RecyclerView recyclerView, int height) {
        if (height <= 0) {
            return 0.0F;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        return Math.max(0.0F, Math.min(1.0F, offset / (float) height));
    }
}
