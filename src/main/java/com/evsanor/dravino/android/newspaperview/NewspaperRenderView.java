package com.evsanor.dravino.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;

/**
 * A page of the newspaper view (one per page of the pager): a {@link BaseRenderView} the reader can zoom with two
 * fingers. {@link #resetZoom()} shows the whole page again (after the page's content was loaded).
 */
public class NewspaperRenderView extends BaseRenderView {

    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;

    public NewspaperRenderView(Context context) {
        this(context, null);
    }

    public NewspaperRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                DisplayBox box = getDisplayBox();
                box.zoom = Math.max(1f, Math.min(MAX_ZOOM, box.zoom * detector.getScaleFactor()));
                box.recalculate();
                invalidate();
                return true;
            }
        });
    }

    /** Back to the whole page. */
    public void resetZoom() {
        getDisplayBox().refresh();
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        return scaleDetector.isInProgress() || super.onTouchEvent(event) || handled;
    }
}
