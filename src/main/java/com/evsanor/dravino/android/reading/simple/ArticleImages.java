package com.evsanor.dravino.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import articles.Article2;

/**
 * The pictures of an article, one under the other. Each picture's view carries its Article2 as tag
 * and has a ClickDispatcher(this) as click listener (kind 1): a tap goes to imageClickListener, when
 * one is set.
 */
public class ArticleImages extends LinearLayout {
    /** Told which picture was tapped. */
    public interface ImageClickListener {
        void onImageClicked(Article2 image);
    }

    public ImageClickListener imageClickListener;

    public ArticleImages(Context context) {
        this(context, null);
    }

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
