package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import articles.ArticleEvent;

/**
 * The panel of an article's tags; a tapped tag goes to its listener (none set: dropped;
 * app.dispatch2.DispatchRunnable kind 7 posts it).
 */
public class TagsPanel extends LinearLayout {

    /** Told of the tag the reader picked. */
    public interface TagsListener {
        void onTagSelected(ArticleEvent tag);
    }

    public TagsListener listener;

    public TagsPanel(Context context) {
        super(context);
    }

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
