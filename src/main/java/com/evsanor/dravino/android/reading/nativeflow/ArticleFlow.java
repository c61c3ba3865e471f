package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import app.articles.Article;
import app.data.QueryHolder;
import comments.Comment;

import com.evsanor.dravino.android.reading.smartflow.SmartFlowState;

/** The flow of articles around an open article; its listener (app.articledetails.ArticleModeListener) answers it. */
public final class ArticleFlow {
    /** What the flow asks and tells its host. */
    public interface Listener {
        void onCommentClick(Comment comment);

        void onQueryClick(QueryHolder query);

        Object getContent();

        void onArticleClick(Article article);

        void onArticleLongClick(Article article, View view);

        void onArticleShown(Article article);

        void onQueryLongClick(QueryHolder query);

        SmartFlowState.Mode getMode();

        void onLanguageChanged(String language, int position);
    }
}
