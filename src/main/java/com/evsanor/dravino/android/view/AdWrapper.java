package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of a feed's ad slot (app.articlepreview.FeedAdapter, view type 26): a frame that the ad
 * view built for the slot is added to (app.articlepreview.AdViewHolder).
 */
public class AdWrapper extends FrameLayout {
    public AdWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
