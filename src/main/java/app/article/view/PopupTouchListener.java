/*
 * Slides the popup on a touch, using the controller's animation for the given style and tint view.
 */
package app.article.view;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchListener implements View.OnTouchListener {
    public final View popup;
    public final NewsFeedController controller;
    public final int animationStyle;
    public final View tint;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View popup = this.popup;
        NewsFeedController controller = this.controller;
        int animationStyle = this.animationStyle;
        View tint = this.tint;
        popup.startAnimation(controller.createSlideAnimation(animationStyle, tint, popup));
        // False leaves the event unconsumed, so the touched view's own handling still runs; each
        // event delivered, such as down and up, starts the animation again.
        return false;
    }

    public PopupTouchListener(View view, NewsFeedController newsFeedController, int i, View view2) {
        this.popup = view;
        this.controller = newsFeedController;
        this.animationStyle = i;
        this.tint = view2;
    }
}
