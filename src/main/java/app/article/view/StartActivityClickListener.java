/*
 * Handles taps on the start-screen popup: both kinds slide the popup away with the controller's
 * animation and set user_start_activity_ask to 0 in the user settings. Kind 0 also saves Newsfeed
 * as user_start_activity.
 */
package app.article.view;

import android.content.SharedPreferences;
import android.view.View;

import app.injection.AppContext;

public final class StartActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final View popup;
    public final NewsFeedController controller;
    public final int animationStyle;
    public final View tint;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                View popup = this.popup;
                NewsFeedController controller = this.controller;
                int animationStyle = this.animationStyle;
                View tint = this.tint;
                popup.startAnimation(controller.createSlideAnimation(animationStyle, tint, popup));
                // apply writes both values in one edit and does so asynchronously.
                SharedPreferences.Editor editor = AppContext.getInstance().getUserSettings().preferences.edit();
                editor.putString("user_start_activity", "Newsfeed");
                editor.putInt("user_start_activity_ask", 0);
                editor.apply();
                return;
            }
            default: {
                View popup = this.popup;
                NewsFeedController controller = this.controller;
                int animationStyle = this.animationStyle;
                View tint = this.tint;
                popup.startAnimation(controller.createSlideAnimation(animationStyle, tint, popup));
                AppContext.getInstance().getUserSettings().preferences.edit().putInt("user_start_activity_ask", 0).apply();
                return;
            }
        }
    }

    /**
     * The animation style is the third argument and the kind is the last, so the two ints must not
     * be swapped.
     */
    public StartActivityClickListener(View view, NewsFeedController newsFeedController, int i, View view2, int i2) {
        this.kind = i2;
        this.popup = view;
        this.controller = newsFeedController;
        this.animationStyle = i;
        this.tint = view2;
    }
}
