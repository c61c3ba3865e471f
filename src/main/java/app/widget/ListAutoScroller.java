package app.widget;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Touch listener that scrolls a ListView while the touch lies near its edges. The casts in run()
 * and canScroll() require this object to be a ListViewAutoScroller.
 */
public abstract class ListAutoScroller implements View.OnTouchListener {

    public static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /** Delay before the first scroll frame of a series is run. */
    public int activationDelay;
    /** View that is scrolled and that receives the cancel event. */
    public final View target;
    /** Whether or not we're active. */
    public boolean enabled;
    /** Scroller state used to compute the scroll deltas. */
    public final ClampedScroller scroller = new ClampedScroller();

    public Runnable pendingRunnable;
    /** Whether or not we're scrolling. */
    public boolean scrolling;
    public final Interpolator interpolator = new AccelerateInterpolator();
    /** Whether or not a scroll was started since the last down event. Used to delay only the first scroll in the series. */
    public boolean started;
    /** Whether or not the scroller has to be restarted on the next frame. */
    public boolean animating;
    /** Whether or not a cancel event still has to be sent to the target before scrolling. */
    public boolean needsCancel;

    /**
     * Per-axis settings: index 0 is x, index 1 is y.
     */
    public float[] relativeEdges = {0.0F, 0.0F};
    public float[] maximumEdges = {Float.MAX_VALUE, Float.MAX_VALUE};
    public float[] relativeVelocity = {0.0F, 0.0F};
    public float[] minimumVelocity = {0.0F, 0.0F};
    public float[] maximumVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    public int edgeType;

    private abstract static class EdgeType {
        static final int INSIDE = 0;
        static final int INSIDE_EXTEND = 1;
        static final int OUTSIDE = 2;
    }

    public static class ClampedScroller {
        public int effectiveRampDown;

        public float targetVelocityX;
        public float targetVelocityY;
        public float stopMultiplier;
        // Local timestamps.
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1;
        public long lastUpdateTime = 0;

        // Scroll delta of the last frame.
        public int deltaX = 0;
        public int deltaY = 0;

        // Control values.
        public int rampUpDuration;
        public int rampDownDuration;

        /**
         * Ramps from 0 to 0.5 over rampUpDuration while active. After stopTime it runs from 1 -
         * stopMultiplier to 1 over effectiveRampDown. For example, 250 ms into a 500 ms ramp-up it
         * returns 0.25.
         */
        public final float computeValue(long currentTimeMillis) {
            // Start after a delay.
            if (currentTimeMillis < startTime) {
                return 0;
            }

            if (stopTime < 0 || currentTimeMillis < stopTime) {
                long elapsedSinceStart = currentTimeMillis - startTime;
                return 0.5f * clamp((float) elapsedSinceStart / rampUpDuration, 0, 1);
            }

            long elapsedSinceEnd = currentTimeMillis - stopTime;
            return (1f - stopMultiplier)
                    + stopMultiplier * clamp((float) elapsedSinceEnd / effectiveRampDown, 0, 1);
        }
    }

    /**
     * Computes the scroll velocity along one axis from how deep the touch point
     * lies inside the edge regions of the source view.
     */
    public final float computeTargetVelocity(int i, float coordinate, float src, float dst) {
        // Edge depth is 20% of the source size, capped by maximumEdges. A source 1000 px high gets
        // 200 px edges.
        float s = clamp(relativeEdges[i] * src, 0, maximumEdges[i]);
        float value = computeEdgeValue(coordinate, s);
        // Far-edge depth minus near-edge depth is negative near the top or left and positive near
        // the bottom or right. Example: y = 100 with s = 200 gives 0 - 0.5 = -0.5, and the default
        // interpolator squares it to -0.25.
        float velocity = computeEdgeValue(src - coordinate, s) - value;
        if (velocity < 0) {
            velocity = -interpolator.getInterpolation(-velocity);
            velocity = clamp(velocity, -1, 1);
        } else if (velocity > 0) {
            velocity = interpolator.getInterpolation(velocity);
            velocity = clamp(velocity, -1, 1);
        } else {
            velocity = 0;
        }
        if (velocity == 0) {
            return 0;
        } else {
            // relativeVelocity times the target size gives pixels per ms. Only the magnitude is
            // clamped, and the sign is restored after. Example: 0.001 * 1000 * 0.25 = 0.25, raised
            // to the minimum of 0.63 at density 2.
            float valueA = relativeVelocity[i] * dst;
            float valueB = minimumVelocity[i];
            float valueC = maximumVelocity[i];
            valueA *= velocity;
            if (velocity > 0) {
                return clamp(valueA, valueB, valueC);
            } else {
                return -clamp(-valueA, valueB, valueC);
            }
        }
    }

    /**
     * Returns how deep the point is in the edge, from 0 to 1. Size 0 returns 0 to avoid dividing
     * by zero. INSIDE_EXTEND keeps full speed past the edge only while already scrolling. OUTSIDE
     * only reacts beyond the view.
     */
    public final float computeEdgeValue(float coordinate, float size) {
        if (size == 0f) {
            return 0f;
        }

        switch (edgeType) {
            case EdgeType.INSIDE_EXTEND:
                if (coordinate < size) {
                    return coordinate >= 0 ? 1 - coordinate / size : scrolling ? 1f : 0f;
                }
                break;
            case EdgeType.INSIDE:
                if (coordinate < size) {
                    return coordinate >= 0 ? 1 - coordinate / size : 0f;
                }
                break;
            case EdgeType.OUTSIDE:
                if (coordinate < 0f) {
                    return coordinate / -size;
                }
                break;
        }
        return 0f;
    }

    /**
     * The max check comes first, so max wins when min > max.
     */
    public static float clamp(float n, float min, float max) {
        if (n > max) {
            return max;
        } else if (n < min) {
            return min;
        }
        return n;
    }

    /**
     * The runnable that scrolls the list once per animation frame
     * for as long as scrolling is active.
     */
    public class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            // Cleared by updateScrollState or a failed check below. The frame that sees it ends
            // the series.
            if (!scrolling) {
                return;
            }

            // The first frame of a series resets timing to now, so the ramp-up starts after the
            // activation delay, not at the touch.
            if (animating) {
                animating = false;

                ClampedScroller s = scroller;
                long now = AnimationUtils.currentAnimationTimeMillis();
                s.startTime = now;
                s.stopTime = -1;
                s.lastUpdateTime = now;
                s.stopMultiplier = 0.5f;
                s.deltaX = 0;
                s.deltaY = 0;
            }

            ClampedScroller s = scroller;
            // A stopTime of -1 means no stop is pending. Scrolling ends once the ramp-down has
            // elapsed or the list cannot move further.
            boolean keepScrolling = !(s.stopTime > 0
                    && AnimationUtils.currentAnimationTimeMillis() > s.stopTime + s.effectiveRampDown)
                    && canScroll();
            if (keepScrolling) {
                // Cancel the target's current touch gesture before the first scroll.
                if (needsCancel) {
                    needsCancel = false;
                    final long now = SystemClock.uptimeMillis();
                    final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL,
                            0f, 0f, 0);
                    target.onTouchEvent(e);
                    e.recycle();
                }

                // A lastUpdateTime of 0 means the timing was never initialised by the first-frame
                // reset.
                if (s.lastUpdateTime == 0) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                float value = s.computeValue(currentTime);
                long elapsedSinceDelta = currentTime - s.lastUpdateTime;
                s.lastUpdateTime = currentTime;
                // 4v(1 - v) is 0 at v = 0 and at v = 1 and peaks at 1 when v = 0.5. So speed rises
                // during the ramp-up and falls back during the ramp-down. A 16 ms frame at peak
                // with velocity -0.63 gives -10.08, truncated to dy = -10.
                float scale = elapsedSinceDelta * (value * 4f + -4f * value * value);
                s.deltaX = (int) (s.targetVelocityX * scale);
                int dy = s.deltaY = (int) (scale * s.targetVelocityY);

                ((ListViewAutoScroller) ListAutoScroller.this).listView.scrollListBy(dy);
                // Re-posts itself each frame until a stop condition ends the series.
                target.postOnAnimation(this);
            } else {
                scrolling = false;
            }
        }
    }

    /**
     * If the up event comes before the first frame ran, scrolling is just cancelled. Otherwise a
     * ramp-down starts from the current value.
     */
    public final void updateScrollState() {
        if (animating) {
            scrolling = false;
        } else {
            // Begin ramping down from the current scroll value.
            ClampedScroller s = scroller;
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The ramp-down lasts as long as the scroll ran, capped at rampDownDuration. It is 0
            // if startTime is still in the future.
            int elapsed = (int) (now - s.startTime);
            int rampDownDuration = s.rampDownDuration;
            int effectiveRampDown = 0;
            if (elapsed > rampDownDuration) {
                effectiveRampDown = rampDownDuration;
            } else if (elapsed >= 0) {
                effectiveRampDown = elapsed;
            }
            s.effectiveRampDown = effectiveRampDown;
            // The ramp-down starts at 1 - stopMultiplier. Since 4v(1 - v) is symmetric about 0.5,
            // the scroll speed does not jump at the stop.
            s.stopMultiplier = s.computeValue(now);
            s.stopTime = now;
        }
    }

    /**
     * Creates a new scroller for the given view.
     *
     * @param target The view to scroll. Note that this does not have to be
     * the source of any touch events.
     */
    public ListAutoScroller(final View target) {
        this.target = target;

        float defaultDensity = Resources.getSystem().getDisplayMetrics().density;

        // Limits are 1575 and 315 dp/s converted to px/ms with the system density and rounded to
        // whole pixels. At density 2 that is 3.15 and 0.63.
        Arrays.fill(maximumVelocity, (int) (1575f * defaultDensity + 0.5f) / 1000f);
        Arrays.fill(minimumVelocity, (int) (defaultDensity * 315f + 0.5f) / 1000f);

        edgeType = EdgeType.INSIDE_EXTEND;

        Arrays.fill(maximumEdges, Float.MAX_VALUE);
        Arrays.fill(relativeEdges, 0.2f);
        Arrays.fill(relativeVelocity, 0.001f);

        // The first scroll waits the tap timeout, so a quick tap near an edge does not scroll.
        activationDelay = tapTimeout;

        scroller.rampUpDuration = 500;
        scroller.rampDownDuration = 500;
    }

    /**
     * If the view {@link #canScroll()}, starts a scroll run
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (!enabled) {
            return false;
        }

        // A down event resets the per-gesture flags, then falls through so velocities are computed
        // for it as well.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                needsCancel = true;
                started = false;
                //$FALL-THROUGH$
            case MotionEvent.ACTION_MOVE:
                // The source view sets the edge regions; the target size scales the speed.
                final float velocityX = computeTargetVelocity(0, event.getX(), v.getWidth(), target.getWidth());
                final float velocityY = computeTargetVelocity(1, event.getY(), v.getHeight(), target.getHeight());
                scroller.targetVelocityX = velocityX;
                scroller.targetVelocityY = velocityY;

                if (!scrolling && canScroll()) {
                    if (pendingRunnable == null) {
                        pendingRunnable = new ScrollRunnable();
                    }
                    scrolling = true;
                    animating = true;
                    // Only the first start after a down is delayed. Restarts within the same
                    // gesture run at once.
                    if (!started && activationDelay > 0) {
                        target.postOnAnimationDelayed(pendingRunnable, activationDelay);
                    } else {
                        pendingRunnable.run();
                    }
                    started = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateScrollState();
                break;
        }

        // Always false, so the touch still reaches the view's own handling.
        return false;
    }

    /**
     * Method to check if the list can scroll in the current vertical direction.
     *
     * @return {@code true} if this scroller can scroll, {@code false} otherwise.
     */
    public boolean canScroll() {
        // Zero velocity gives 0/0 = NaN, which casts to 0, so no direction means no scroll.
        final int direction = (int) (scroller.targetVelocityY / Math.abs(scroller.targetVelocityY));
        final int directionX = (int) (scroller.targetVelocityX / Math.abs(scroller.targetVelocityX));
        if (direction != 0) {
            ListView listView = ((ListViewAutoScroller) this).listView;
            int count = listView.getCount();
            boolean canScrollList;
            if (count != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                if (direction > 0) {
                    // Downward scrolling is possible while more items follow the visible ones or
                    // the last child extends past the bottom.
                    canScrollList = firstVisiblePosition + childCount < count
                            || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight();
                } else {
                    // Upward scrolling is possible while items precede the first visible one or
                    // the first child is cut off at the top.
                    canScrollList = direction < 0
                            && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0);
                }
            } else {
                canScrollList = false;
            }
            if (canScrollList) {
                return true;
            }
        }
        return false;
    }

}
