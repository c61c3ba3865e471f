package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import overscroll.OverScrollListener;
import overscroll.OverScrollSource;

/**
 * A scroll view that reports being pulled past its top or bottom: state {@link #STATE_OVER_SCROLL}
 * (4) when a scroll goes past an end, {@link #STATE_RELEASED} (5) when the content is back inside
 * its ends. The listener (app.callbacks2.DispatchingListener) forwards
 * those to {@link #overScrollCallback}.
 */
public class ParallaxOverScrollView extends ScrollView implements OverScrollSource {
    public static final int STATE_IDLE = 0;
    public static final int STATE_OVER_SCROLL = 4;
    public static final int STATE_RELEASED = 5;

    /** Who is told of over-scroll starts and ends (the article details view's parallax callback). */
    public interface OverScrollCallback {
    }

    public OverScrollCallback overScrollCallback;
    private OverScrollListener listener;
    private int state = STATE_IDLE;

    public ParallaxOverScrollView(Context context) {
        this(context, null);
    }

    public ParallaxOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public void setOverScrollListener(OverScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY) {
            changeState(STATE_OVER_SCROLL);
        } else if (state == STATE_OVER_SCROLL) {
            changeState(STATE_RELEASED);
        }
    }

    private void changeState(int newState) {
        if (newState == state) {
            return;
        }
        int oldState = state;
        state = newState;
        if (listener != null) {
            listener.onOverScrollStateChanged(this, oldState, newState);
        }
    }
}
