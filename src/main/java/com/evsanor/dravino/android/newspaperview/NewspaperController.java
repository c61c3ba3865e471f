package com.evsanor.dravino.android.newspaperview;

import android.animation.ValueAnimator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The page loader of the newspaper (page) view. Once the first spread is shown it plays a short
 * "swipe hint": the spread is nudged sideways and back a few times so the reader sees the pages
 * can be turned (app.dispatch.DispatchRunnable kind 9 sets timing and starts them).
 */
public class NewspaperController {

    /**
     * The hint's three nudges. Each runs 0 -> 1 -> 0: the fraction of the hint distance the spread
     * is moved by (see {@link HintAnimatorListener}).
     */
    public static final List<ValueAnimator> hintAnimators = Collections.unmodifiableList(Arrays.asList(
            ValueAnimator.ofFloat(0f, 1f, 0f),
            ValueAnimator.ofFloat(0f, 1f, 0f),
            ValueAnimator.ofFloat(0f, 1f, 0f)));
}
