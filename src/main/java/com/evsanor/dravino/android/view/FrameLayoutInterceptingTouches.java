package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.home.TouchListener;

/**
 * A FrameLayout that shows every touch to its listener before its children get it (the search
 * screen hides the keyboard on a tap anywhere in its results).
 */
public class FrameLayoutInterceptingTouches extends FrameLayout {
    private TouchListener interceptTouchListener;

    public FrameLayoutInterceptingTouches(Context context) {
        super(context);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(TouchListener listener) {
        this.interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        TouchListener listener = interceptTouchListener;
        if (listener != null && listener.onTouch(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
