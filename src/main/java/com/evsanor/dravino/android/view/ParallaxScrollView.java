package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of an article page whose header scrolls slower than its content (parallax). Who follows
 * its scrolling is a {@link ScrollListener} (app.callbacks5.TaggedCallback kind 26).
 */
public class ParallaxScrollView extends ScrollView {
    /** Follows the page's scrolling. */
    public interface ScrollListener {
    }

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
