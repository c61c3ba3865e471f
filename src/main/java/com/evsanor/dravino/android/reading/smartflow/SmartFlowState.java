package com.evsanor.dravino.android.reading.smartflow;

/** The state of the article flow: how its articles are read (None: no article view to ask). */
public final class SmartFlowState {
    /** SmartFlowView.Mode's values, and None. */
    public enum Mode {
        None,
        PageView,
        TextView
    }
}
