package com.evsanor.dravino.android.radio.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import app.radio.model.ArticleEntry;
import app.radio.model.RadioPageItem;
import ep.odyssey.PdfDocument;
import ep.odyssey.ReadingTracker;

/**
 * The radio screen's small picture of the issue page that holds the article being read, rendered from the
 * downloaded issue's PDF through the reading tracker at the view's width. Nothing shows when the issue has
 * no readable PDF.
 */
public class RadioPagePreview extends FrameLayout {
    public final ImageView imageView;
    public ReadingTracker readingTracker;
    public Newspaper newspaper;
    public RadioPageItem page;
    private ArticleEntry article;

    public RadioPagePreview(Context context) {
        this(context, null);
    }

    public RadioPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the page of {@code article}. */
    public void setArticle(ArticleEntry article) {
        this.article = article;
        refreshImage();
    }

    /** Renders the current article's page again (once the view has its width). */
    public void refresh() {
        refreshImage();
    }

    public void refreshImage() {
        if (article == null || readingTracker == null) {
            return;
        }
        int width = getWidth();
        if (width == 0) {
            post(this::refresh);
            return;
        }
        int pageNumber = article.pageNumber;
        PdfDocument document = readingTracker.getDocument(pageNumber);
        if (document == null) {
            imageView.setImageDrawable(null);
            return;
        }
        float scale = width / document.getWidth(pageNumber);
        int height = Math.max(1, Math.round(document.getHeight(pageNumber) * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (document.renderPageToBitmapWithBackground(bitmap, pageNumber, scale, scale, Color.WHITE)) {
            imageView.setImageBitmap(bitmap);
        } else {
            bitmap.recycle();
            imageView.setImageDrawable(null);
        }
    }
}
