package com.evsanor.dravino.android.reading.nativeflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import android.widget.LinearLayout;

import java.util.List;

import app.articles.Article;
import app.articles.Headline;
import binding.ArticleBinding;

/**
 * The native (text) flow of articles: one row per article, title over summary, in the order given.
 * Rows are made at once and filled on the next frame (bindArticle, as app.dispatch.DispatchRunnable
 * kind 12 does), so a long list appears without holding up the caller.
 */
public class NativeFlowView extends LinearLayout {

    public NativeFlowView(Context context) {
        this(context, null);
    }

    public NativeFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows {@code articles} in place of the rows shown so far. */
    public void setArticles(List<Article> articles) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Article article : articles) {
            ArticleBinding binding = ArticleBinding.inflate(inflater, this, true);
            binding.article = article;
            post(() -> {
                if (binding.root.getParent() == this) {
                    bindArticle(binding);
                }
            });
        }
    }

    /** Fills a row with its article's title and summary; a row not yet in the flow is added at its end. */
    public void bindArticle(ArticleBinding binding) {
        Article article = binding.article;
        if (article != null) {
            Headline title = article.buildTitle();
            binding.title.setText(title != null ? title.text : null);
            binding.summary.setText(article.getSummary());
        }
        if (binding.root.getParent() == null) {
            addView(binding.root);
        }
    }
}
