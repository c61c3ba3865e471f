package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.articles.Article;

/**
 * The row of tools under an article (bookmark and the other article actions), for the article it
 * was bound to.
 */
public class ArticleToolsBlock extends LinearLayout {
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
}
