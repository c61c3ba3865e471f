package app.home;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;

import com.icck.Elespectador.R;

import app.injection.AppContext;

/**
 * Sizes of the screen and of the app's fixed bars, and positions of views on the screen.
 */
public final class ScreenInfo {

    private ScreenInfo() {
    }

    private static Resources resources() {
        return AppContext.getInstance().context.getResources();
    }

    /** Height of the top toolbar (the action bar), in pixels. */
    public static int getToolbarHeight() {
        return resources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
    }

    /** Height of the bottom navigation bar, in pixels. */
    public static int getBottomBarHeight() {
        return resources().getDimensionPixelSize(R.dimen.design_bottom_navigation_height);
    }

    /** The screen's width (first) and height (second), in pixels, in the current orientation. */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics metrics = resources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The view's bounds inside the activity's content area (the screen position less the content
     * area's own position), so the status bar and any window offset are left out.
     */
    public static Rect getViewRect(View view, Activity activity) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] origin = new int[2];
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.getLocationOnScreen(origin);
        }
        int left = location[0] - origin[0];
        int top = location[1] - origin[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** The drawable's padding (for a nine-patch shadow, how far the shadow reaches on each side). */
    public static Rect paddingOf(Drawable drawable) {
        Rect padding = new Rect();
        drawable.getPadding(padding);
        return padding;
    }
}
