package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.articles.Article;
import com.evsanor.dravino.android.core.Service;

/**
 * The row of tools under an article (bookmark and the other article actions), for the article it
 * was bound to.
 */
public class ArticleToolsBlock extends LinearLayout {
    public static final int DEFAULT_MODE = 0;
    /** The article the tools act on, null while none is bound. */
    public Article article;
    /** The bookmark tool; it shows as selected while the article is bookmarked. */
    public final ImageView bookmarkView;

    public ArticleToolsBlock(Context context) {
        this(context, null);
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        bookmarkView = new ImageView(context);
        bookmarkView.setImageResource(android.R.drawable.star_off);
        addView(bookmarkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Refreshes the tools for the bound article's current state. */
    public void update() {
        updateBookmark();
    }

    /** Shows the article's current bookmark state on the bookmark tool. */
    public void updateBookmark() {
        boolean bookmarked = article != null && article.isBookmarked();
        bookmarkView.setSelected(bookmarked);
        bookmarkView.setImageResource(bookmarked ? android.R.drawable.star_on : android.R.drawable.star_off);
    }

    /** Gets the taps on the tools of the block. */
    public interface Listener {
        void onToolClick(Article article, Service service, View tool);
    }

    /** The action of one tool of the block; a click on the tool's button performs it (app.ui.click2.ClickHandler kind 29). */
    public interface ActionHandler {
        void perform();
    }

    /**
     * A tap on one of the block's tools: the bound article, the service and the tapped tool go to
     * the listener (ClickActionListener kind 21). Nothing happens while no article is bound.
     */
    public static void handleToolClick(ArticleToolsBlock block, Service service, Listener listener, View view) {
        if (block.article != null) {
            listener.onToolClick(block.article, service, view);
        }
    }
}
