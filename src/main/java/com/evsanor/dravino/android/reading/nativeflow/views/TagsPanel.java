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

    /**
     * Told of the tag the reader picked. Its callers name it two ways: onTagSelected (DispatchRunnable,
     * app.social.TagsPanelListener) and onTagClicked (app.articledetails.ArticleDetailsSectionListener);
     * the first hands on to the second unless a listener answers it itself.
     */
    public interface TagsListener {
        default void onTagSelected(ArticleEvent tag) {
            onTagClicked(tag);
        }

        default void onTagClicked(ArticleEvent tag) {
        }
    }

    public TagsListener listener;

    public TagsPanel(Context context) {
        super(context);
    }

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
