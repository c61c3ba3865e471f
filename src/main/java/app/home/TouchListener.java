package app.home;

import android.view.MotionEvent;

/**
 * Sees the touches a FrameLayoutInterceptingTouches passes to its children, before they do.
 */
public interface TouchListener {
    /** True takes the touch from the children. */
    boolean onTouch(MotionEvent event);
}
