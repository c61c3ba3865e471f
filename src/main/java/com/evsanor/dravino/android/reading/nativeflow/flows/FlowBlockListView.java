package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reading.listeners.FlowEventListener;

/**
 * Base of the reading flow's list screens (home feed, category, bookmarks, profile, issue text):
 * a vertical list of blocks whose events go to the flow's listener.
 */
public class FlowBlockListView extends FrameLayout {
    public final RecyclerView recyclerView;
    /** Receives the list's events; null until the flow attaches one. */
    public FlowEventListener listener;

    public FlowBlockListView(Context context) {
        this(context, null);
    }

    public FlowBlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
