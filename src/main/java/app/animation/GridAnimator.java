/*
 * Staggers an entrance animation across a grid of views: each cell grows from 60% to full size
 * while fading in, after a delay that rises with its row and column. totalDuration must run first,
 * because it stores the grid and duration and fills the per-cell delay table that buildAnimations
 * reads.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class GridAnimator {
    public long duration;
    public float[][] timings;
    public View[][] views;

    public GridAnimator(float f, float f1, float f2, float f3, float f4, float f5) {
    }

    /**
     * Each non-null view gets its own AnimatorSet, which is then added to the caller's set. A null
     * cell is skipped but still advances the column, so every delay stays tied to its grid
     * position. The int argument is not read.
     */
    public final void buildAnimations(AnimatorSet animatorSet, int i) {
        View[][] viewArr = this.views;
        int row = 0;
        for (View[] rowViews : viewArr) {
            int column = 0;
            for (View view : rowViews) {
                if (view != null) {
                    // Timings are in units of the duration: a timing of 1.8 with a 300 ms duration
                    // gives a 540 ms start delay.
                    float delay = this.timings[row][column] * this.duration;
                    // The start values are set before the animators are built, so the view stays
                    // shrunken and hidden during its delay. The 0,0 pivot makes it grow out from
                    // its top-left corner.
                    view.setScaleX(0.6f);
                    view.setScaleY(0.6f);
                    view.setAlpha(0.0f);
                    view.setPivotX(0.0f);
                    view.setPivotY(0.0f);
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.6f, 1.0f});
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.6f, 1.0f});
                    ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f});
                    AnimatorSet viewAnimatorSet = new AnimatorSet();
                    // Separate play calls with no with or after make all three animators start
                    // together.
                    viewAnimatorSet.play(ofFloat);
                    viewAnimatorSet.play(ofFloat2);
                    viewAnimatorSet.play(ofFloat3);
                    viewAnimatorSet.setStartDelay((long) delay);
                    viewAnimatorSet.setDuration(this.duration);
                    // The view gets the chance to change its set before the set is queued into the
                    // caller's set.
                    if (view instanceof AnimationConfigurable) {
                        ((AnimationConfigurable) view).prepare(viewAnimatorSet);
                    }
                    animatorSet.play(viewAnimatorSet);
                }
                column++;
            }
            row++;
        }
    }

    /**
     * The zero-filled table has the same jagged row lengths as the grid, ready for maxDelay to
     * fill.
     */
    public final float[][] createTimings(View[][] viewArr) {
        int length = viewArr.length;
        float[][] fArr = new float[length][];
        for (int i = 0; i < length; i++) {
            fArr[i] = new float[viewArr[i].length];
        }
        return fArr;
    }

    // Fills every cell with its start delay and returns the largest one
    public final float maxDelay(float[][] fArr, float columnDelay, float columnGap, float rowDelay, float rowGap) {
        float max = 0.0f;
        for (int row = 0; row < fArr.length; row++) {
            float[] rowTimings = fArr[row];
            for (int column = 0; column < rowTimings.length; column++) {
                // With the zero gaps and the 0.6 delays that totalDuration passes, row 2, column 1
                // gets 2·0.6 + 1·0.6 = 1.8.
                float rowOffset = Math.max(0, row - 1) * rowGap + row * rowDelay;
                float delay = Math.max(0, column - 1) * columnGap + column * columnDelay + rowOffset;
                max = Math.max(max, delay);
                rowTimings[column] = delay;
            }
        }
        return max;
    }

    public final int totalDuration(View[][] viewArr, long duration) {
        this.views = viewArr;
        this.duration = duration;
        this.timings = createTimings(viewArr);
        float maxDelay = this.maxDelay(this.timings, 0.6f, 0.0f, 0.6f, 0.0f);
        // One full duration is added for the last cell's own run. A 3-by-2 grid at 300 ms peaks at
        // 1.8, giving 2.8 · 300 = 840 ms, while an empty grid gives just the duration.
        return (int) ((maxDelay + ((float) 1)) * duration);
    }
}
