package com.evsanor.dravino.android.reading.nativeflow.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evsanor.dravino.android.core.mylibrary.PageLayout;

import app.articles.Article;
import ep.odyssey.PdfDocument;
import ep.odyssey.ReadingTracker;

/**
 * A small preview of the printed page an article is on, shown over the reading view. It comes and
 * goes with a fade.
 */
public class AnimatedPagePreview extends FrameLayout {
    public static final long FADE_DURATION = 300L;
    /** Size of the rendered page thumbnail when the view has not been measured yet (px). */
    public static final int DEFAULT_THUMBNAIL_WIDTH = 120;
    public static final int DEFAULT_THUMBNAIL_HEIGHT = 160;

    /** Gives the PDF pages the preview is drawn from; null: nothing can be shown. */
    private ReadingTracker pdfDocumentController;
    private ImageView pageImage;
    /** The page shown now (its printed number), 0 before the first one. */
    private int shownPageNumber;

    public AnimatedPagePreview(Context context) {
        this(context, null);
    }

    public AnimatedPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontImage = new ImageView(context);
        backImage = new ImageView(context);
        addView(backImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frontImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The two faces of the preview that a loaded page image is set on (ImageTarget). */
    public final ImageView frontImage;
    public final ImageView backImage;

    /** Where a page image loaded for this preview goes: both faces, faded in when hidden (DispatchRunnable kind 6). */
    public class ImageTarget {
        public final AnimatedPagePreview outer = AnimatedPagePreview.this;
    }

    /** animateVisibility under the name the image target calls. */
    public void animateAlpha(int visibility, long startDelay, float fromAlpha, float toAlpha) {
        animateVisibility(visibility, startDelay, fromAlpha, toAlpha);
    }

    public void setPdfDocumentController(ReadingTracker pdfDocumentController) {
        this.pdfDocumentController = pdfDocumentController;
    }

    /**
     * Shows the page {@code page} that {@code article} is on, drawn from the PDF. With
     * {@code animate}, the new page slides in from the right ({@code forward}) or from the left.
     * The preview is hidden when the page or its PDF is not available.
     */
    public void showPage(Article article, PageLayout page, boolean forward, boolean animate) {
        PdfDocument document = page == null || pdfDocumentController == null ? null : pdfDocumentController.getDocument(page.number);
        if (document == null) {
            setVisibility(GONE);
            return;
        }
        if (page.number == shownPageNumber && getVisibility() == VISIBLE) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : DEFAULT_THUMBNAIL_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_THUMBNAIL_HEIGHT;
        float pageWidth = document.getWidth(page.number);
        float pageHeight = document.getHeight(page.number);
        if (pageWidth <= 0 || pageHeight <= 0) {
            setVisibility(GONE);
            return;
        }
        float scale = Math.min(width / pageWidth, height / pageHeight);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (pageWidth * scale)), Math.max(1, (int) (pageHeight * scale)), Bitmap.Config.ARGB_8888);
        if (!document.renderPageToBitmapWithBackground(bitmap, page.number, scale, scale, Color.WHITE)) {
            setVisibility(GONE);
            return;
        }
        if (pageImage == null) {
            pageImage = new ImageView(getContext());
            pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(pageImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        pageImage.setImageBitmap(bitmap);
        Object title = article != null ? article.buildTitle() : null;
        pageImage.setContentDescription(title != null ? title.toString() : null);
        shownPageNumber = page.number;
        setVisibility(VISIBLE);
        if (animate) {
            pageImage.setTranslationX(forward ? width : -width);
            pageImage.animate().translationX(0f).setDuration(FADE_DURATION).start();
        } else {
            pageImage.setTranslationX(0f);
        }
    }

    /**
     * Fades from {@code fromAlpha} to {@code toAlpha} after {@code startDelay} ms and ends with
     * {@code visibility}; a view that is to show is made visible before the fade starts.
     */
    public void animateVisibility(final int visibility, long startDelay, float fromAlpha, float toAlpha) {
        animate().cancel();
        setAlpha(fromAlpha);
        if (visibility == VISIBLE) {
            setVisibility(VISIBLE);
        }
        animate().alpha(toAlpha).setStartDelay(startDelay).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(visibility);
            }
        }).start();
    }
}
