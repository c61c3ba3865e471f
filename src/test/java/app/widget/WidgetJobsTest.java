package app.widget;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 36, app/widget: a touch near a list's edge sets how fast the auto-scroller scrolls it. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    private static float touch(ListViewAutoScroller scroller, ListView list, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, y, 0);
        scroller.onTouch(list, down);
        down.recycle();
        return scroller.scroller.targetVelocityY;
    }

    @Test
    public void touchesDeepInTheEdgesScrollFasterAndTheMiddleDoesNotScroll() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.layout(0, 0, 1000, 1000);
        ListViewAutoScroller scroller = new ListViewAutoScroller(list);
        scroller.enabled = true;
        float density = Resources.getSystem().getDisplayMetrics().density;
        float minimum = (int) (density * 315f + 0.5f) / 1000f;

        // 200 px edges (20% of 1000): 20 px from the bottom is 90% deep, squared by the interpolator.
        assertEquals(0.81f, touch(scroller, list, 980), 0.001f);
        assertEquals(-0.81f, touch(scroller, list, 20), 0.001f);
        // Shallow in the edge: raised to the minimum speed.
        assertEquals(minimum, touch(scroller, list, 900), 0.001f);
        assertEquals(0f, touch(scroller, list, 500), 0f);
    }
}
