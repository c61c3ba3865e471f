package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;

/**
 * A vertical list of online stories (one line per article, its slug). A story taken out of the
 * list whose request then fails is put back (app.callback.BoundCallback kind 10).
 */
public class OnlineStoriesView extends LinearLayout {
    public static final int DEFAULT_STATE = 0;

    private final List<Article> articles = new ArrayList<>();

    public OnlineStoriesView(Context context) {
        this(context, null);
    }

    public OnlineStoriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setArticles(List<Article> stories) {
        articles.clear();
        articles.addAll(stories);
        render();
    }

    public void removeArticle(Article article) {
        if (articles.remove(article)) {
            render();
        }
    }

    /** Puts an article back into the list (it is added once). */
    public void restoreArticle(Article article) {
        if (!articles.contains(article)) {
            articles.add(article);
            render();
        }
    }

    private void render() {
        removeAllViews();
        for (Article article : articles) {
            TextView line = new TextView(getContext());
            line.setText(article.getSlug());
            addView(line);
        }
    }
}
