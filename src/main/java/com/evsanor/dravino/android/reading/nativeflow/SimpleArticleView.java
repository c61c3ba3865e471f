package com.evsanor.dravino.android.reading.nativeflow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import com.evsanor.dravino.android.view.AvatarView;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;
import app.articles.Headline;
import ep.odyssey.ReadingTracker;

/**
 * One article of a printed page, shown as text (the dialog opened by tapping an article box on the
 * page, app.dispatch.ActionHandler.onArticleClick): a toolbar, the header picture, the title, the
 * date line or the author block, the text and the article's other pictures. The caller fills
 * {@link #article}, {@link #images} and {@link #headerImage}, then binds the parts.
 */
public class SimpleArticleView extends LinearLayout {

    /** What the view asks of the screen that shows it. */
    public interface Listener {
        /** The reader closed the article (the toolbar's close button, or a link that left it). */
        void onClose();
    }

    /** The activity the view is shown in (the reader). */
    public final Activity host;
    public final Toolbar toolbar;
    public final ScrollView scrollView;
    public final ImageView headerImageView;
    public final TextView titleView;
    public final TextView dateLine;
    public final View authorLayout;
    public final AvatarView authorAvatar;
    public final TextView authorName;
    public final TextView authorDescription;
    public final TextView bodyView;
    public final LinearLayout imagesLayout;

    /** The article shown. */
    public Article article;
    /** The article as it was opened (before a translation or another version replaced {@link #article}). */
    public Article originalArticle;
    /** The service the article's issue comes from; may be null. */
    public Service service;
    /** The article's pictures shown below its text (the header picture is not among them). */
    public List<Article.Image> images = new ArrayList<>();
    /** The picture shown above the title; null for none. */
    public Article.Image headerImage;
    /** The printed issue's pages, kept for the reader's page views. */
    public ReadingTracker pdfController;
    /** Shown in a dialog: the toolbar offers a close button. */
    public boolean dialogMode;

    private Listener listener;

    public SimpleArticleView(Context context, @Nullable AttributeSet attrs, Activity host) {
        super(context, attrs);
        this.host = host;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.simple_article_view, this, true);
        toolbar = findViewById(R.id.simple_article_toolbar);
        scrollView = findViewById(R.id.simple_article_scroll);
        headerImageView = findViewById(R.id.simple_article_header_image);
        titleView = findViewById(R.id.simple_article_title);
        dateLine = findViewById(R.id.simple_article_date_line);
        authorLayout = findViewById(R.id.simple_article_author_layout);
        authorAvatar = findViewById(R.id.simple_article_author_avatar);
        authorName = findViewById(R.id.simple_article_author_name);
        authorDescription = findViewById(R.id.simple_article_author_description);
        bodyView = findViewById(R.id.simple_article_body);
        imagesLayout = findViewById(R.id.simple_article_images);
    }

    public void setPdfController(ReadingTracker pdfController) {
        this.pdfController = pdfController;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    /** The widest a picture is shown: the view's width on screen less the text's side margins. */
    public int getImageMaxWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;
        return Math.max(0, screenWidth - Math.round(32 * density));
    }

    /** Shows {@link #headerImage} above the title, at most {@code maxWidth} pixels wide; hides the place without one. */
    public void bindHeader(int maxWidth) {
        if (headerImage == null || TextUtils.isEmpty(headerImage.url)) {
            headerImageView.setVisibility(View.GONE);
            return;
        }
        headerImageView.setVisibility(View.VISIBLE);
        headerImageView.setMaxWidth(maxWidth);
        Glide.with(this).load(headerImage.url).into(headerImageView);
    }

    /** Shows the article: its title, date line, text and the pictures of {@link #images}. */
    public void bindContent() {
        if (article == null) {
            return;
        }
        Headline title = article.buildTitle();
        titleView.setText(title != null ? title.text : null);
        dateLine.setText(article.date());
        bodyView.setText(article.getSummary());
        imagesLayout.removeAllViews();
        int maxWidth = getImageMaxWidth();
        for (Article.Image image : images) {
            if (image == null || TextUtils.isEmpty(image.url)) {
                continue;
            }
            ImageView view = new ImageView(getContext());
            view.setAdjustViewBounds(true);
            view.setMaxWidth(maxWidth);
            imagesLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(image.url).into(view);
        }
    }

    /**
     * The toolbar: the service's name over the article's section; in dialog mode a close button
     * that tells the listener.
     */
    public void bindToolbar() {
        toolbar.setTitle(service != null ? service.getName() : null);
        toolbar.setSubtitle(article != null ? article.getSectionName() : null);
        if (dialogMode) {
            toolbar.setNavigationIcon(R.drawable.ic_close);
            toolbar.setNavigationOnClickListener(v -> {
                if (listener != null) {
                    listener.onClose();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
        }
    }

    /**
     * Scrolls to the start of the tapped article box's article: the text view shows one article,
     * so the box's article begins at its title.
     */
    public void scrollTo(PageLayout.ArticleBlock block) {
        scrollView.post(() -> scrollView.scrollTo(0, titleView.getTop()));
    }
}
