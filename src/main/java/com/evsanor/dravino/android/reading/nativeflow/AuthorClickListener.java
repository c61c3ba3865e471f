package com.evsanor.dravino.android.reading.nativeflow;

import android.content.Intent;
import android.view.View;

import app.articles.Article;
import app.injection.AppContext;

/**
 * The author block of an article view: a tap searches for the author's articles (the search screen
 * with the author's name) and closes the article.
 */
public final class AuthorClickListener implements View.OnClickListener {
    public final SimpleArticleView view;
    public final Article article;

    public AuthorClickListener(SimpleArticleView view, Article article) {
        this.view = view;
        this.article = article;
    }

    @Override
    public void onClick(View clicked) {
        if (article.author == null || article.author.getName() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("search_text", article.author.getName());
        AppContext.get().getRouter().openSearch(view.host, intent);
        SimpleArticleView.Listener listener = view.getListener();
        if (listener != null) {
            listener.onClose();
        }
    }
}
