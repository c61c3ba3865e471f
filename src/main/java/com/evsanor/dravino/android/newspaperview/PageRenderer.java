package com.evsanor.dravino.android.newspaperview;

/**
 * One page's rendering job in the newspaper view. It starts in {@link #INITIAL_STATE}; once the
 * page leaves the reader it is released, and pending render steps for it stop
 * (app.dispatch.ActionCallback kind 20 filters the render ticks on {@link #isReleased()}).
 */
public class PageRenderer {

    /** The state of a renderer that has not been released. */
    public static final int INITIAL_STATE = 0;
    /** The state once {@link #release()} ran. */
    public static final int RELEASED_STATE = 1;

    private volatile int state = INITIAL_STATE;

    /** Stops rendering this page: later render steps see {@link #isReleased()}. */
    public void release() {
        state = RELEASED_STATE;
    }

    public boolean isReleased() {
        return state == RELEASED_STATE;
    }
}
