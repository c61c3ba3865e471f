package com.evsanor.dravino.android.reading.nativeflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.articles.Article;

/**
 * The view of one article: a foreground layer (the part an interstitial ad snapshots) holding the
 * article's content column, which starts with the source line and the publication logo.
 */
public class ArticleDetailsView extends FrameLayout {
    /** Transparent placeholder drawable shared by the article views. */
    public static final ColorDrawable EMPTY_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

    /** The article shown, null until one is bound. */
    public Article article;
    /** Everything drawn over the page background; an ad's background is a snapshot of it. */
    public final FrameLayout adForeground;
    /** The column that holds the article's content, as tall as the content. */
    public final LinearLayout dynamicContentContainer;
    /** The publication logo (an image set as its bottom drawable, or the name as text). */
    public final TextView logoView;
    /** The source line (an icon set as its left drawable, or the source name as text). */
    public final TextView sourceView;

    public ArticleDetailsView(Context context) {
        this(context, null);
    }

    public ArticleDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adForeground = new FrameLayout(context);
        addView(adForeground, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dynamicContentContainer = new LinearLayout(context);
        dynamicContentContainer.setOrientation(LinearLayout.VERTICAL);
        adForeground.addView(dynamicContentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        logoView = new TextView(context);
        logoView.setVisibility(View.GONE);
        dynamicContentContainer.addView(logoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sourceView = new TextView(context);
        dynamicContentContainer.addView(sourceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows or hides the logo; while the logo shows, a source line left with neither text nor icon
     * is taken out of the layout, otherwise the source line shows.
     */
    public static void updateLogo(ArticleDetailsView view, int logoVisibility) {
        view.logoView.setVisibility(logoVisibility);
        Drawable sourceIcon = view.sourceView.getCompoundDrawables()[0];
        boolean sourceEmpty = TextUtils.isEmpty(view.sourceView.getText()) && sourceIcon == null;
        view.sourceView.setVisibility(logoVisibility == View.VISIBLE && sourceEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows article on this page: its source (section) line and headline text. A null article
     * clears the page.
     */
    public void showArticle(Article article) {
        this.article = article;
        if (article == null) {
            sourceView.setText(null);
            return;
        }
        CharSequence source = article.getSectionName();
        if (TextUtils.isEmpty(source) && article.source != null) {
            source = article.source.getName();
        }
        sourceView.setText(source);
        updateLogo(this, logoView.getVisibility());
        setContentDescription(article.getTitle() == null ? null : article.getTitle().text);
    }
}
