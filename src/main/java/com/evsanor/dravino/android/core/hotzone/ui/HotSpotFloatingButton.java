package com.evsanor.dravino.android.core.hotzone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The floating button shown while the device is in a hot spot (a place where publications are
 * offered free). app.dispatch.CallbackAdapter kind 24 hands it each (hot spot, inside) pair.
 */
public class HotSpotFloatingButton extends FloatingActionButton {

    /** The hot spot the button stands for, null when none. */
    public HotSpotInfo hotSpot;

    public HotSpotFloatingButton(Context context) {
        super(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button for {@code state.first} while {@code state.second} (inside it) is true, else hides it. */
    public void showHotSpot(Pair state) {
        Object info = state == null ? null : state.first;
        boolean inside = state != null && Boolean.TRUE.equals(state.second);
        if (inside && info instanceof HotSpotInfo) {
            hotSpot = (HotSpotInfo) info;
            setContentDescription(hotSpot.name);
            setVisibility(View.VISIBLE);
        } else {
            hotSpot = null;
            setVisibility(View.GONE);
        }
    }
}
