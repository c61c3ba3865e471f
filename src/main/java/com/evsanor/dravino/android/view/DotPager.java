/*
 * Draws a centred horizontal row of small grey circles, one per item, and marks the selected one
 * only by opacity. setup rebuilds every dot and then calls setCurrentItem, which just changes
 * alpha, so paging can call setCurrentItem alone without rebuilding the row.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per item, with the current item's dot fully opaque and the others faded.
 */
public class DotPager extends LinearLayout {
    private static final float FADED = 0.35f;

    public DotPager(Context context) {
        this(context, null);
    }

    public DotPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows {@code count} dots with {@code current} selected. */
    public void setup(int count, int current) {
        removeAllViews();
        // The dot diameter is 6dp in pixels; at density 2.0 it is 12px, and the margins of size/2
        // on each side leave 12px between neighbouring dots.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF808080);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setCurrentItem(current);
    }

    public void setCurrentItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside 0..count-1, such as -1, leaves every dot faded.
            getChildAt(i).setAlpha(i == index ? 1f : FADED);
        }
    }
}
