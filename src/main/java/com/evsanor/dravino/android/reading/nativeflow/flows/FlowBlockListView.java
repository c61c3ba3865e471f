package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowConfig;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import layout.ArticleLayoutManager;

/**
 * Base of the reading flow's list screens (home feed, category, bookmarks, profile, issue text):
 * a vertical list of blocks whose events go to the flow's listener.
 */
public class FlowBlockListView extends FrameLayout {
    public final RecyclerView recyclerView;
    /** Receives the list's events; null until the flow attaches one. */
    public FlowEventListener listener;
    /** The flow this screen is part of; null for a screen shown on its own. */
    public NativeSmartFlow smartFlow;
    /** What the screen shows; null for a screen shown on its own. */
    public SmartFlowConfig.ContentType contentType;
    /** Tracks what the reader reads on this screen; may be null. */
    public ReadingTracker readingTracker;
    /** Sizes of the screen's article previews; may be null. */
    public ArticleLayoutManager articleLayoutManager;

    public FlowBlockListView(Context context) {
        this(context, null);
    }

    /** A screen of a smart flow: it lives in the flow's frame and reports to the flow's listener. */
    public FlowBlockListView(NativeSmartFlow smartFlow, SmartFlowConfig.ContentType contentType,
            FlowEventListener listener, ReadingTracker readingTracker, ArticleLayoutManager articleLayoutManager) {
        this(smartFlow.getContext(), null);
        this.smartFlow = smartFlow;
        this.contentType = contentType;
        this.listener = listener;
        this.readingTracker = readingTracker;
        this.articleLayoutManager = articleLayoutManager;
    }

    public FlowBlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
