package com.evsanor.dravino.android.newspaperview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evsanor.dravino.android.core.mylibrary.PageLayout;

/**
 * The view a printed page is drawn in (the newspaper view's and the document reader's page area). It keeps the page
 * it shows and its {@link DisplayBox}: where the page sits inside the view, fitted to the view's size and centred.
 * It draws the page's sheet and the boxes of its articles, and tells its {@link RenderListener} when a pass is done.
 */
public class BaseRenderView extends View {

    /** Told when the page has been drawn. */
    public interface RenderListener {
        void onRenderComplete();
    }

    /** Where the page is drawn inside the view: the page's size fitted to the view's, centred, times a zoom. */
    public class DisplayBox {
        public final RectF bounds = new RectF();
        /** 1 = the whole page fits the view. */
        public float zoom = 1f;

        /** Fits the current page into the view's present size again (after a size or page change). */
        public void recalculate() {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            PageLayout page = currentPage;
            if (viewWidth == 0 || viewHeight == 0) {
                bounds.setEmpty();
                return;
            }
            float pageWidth = page != null && page.width > 0 ? page.width : viewWidth;
            float pageHeight = page != null && page.height > 0 ? page.height : viewHeight;
            float scale = Math.min(viewWidth / pageWidth, viewHeight / pageHeight) * zoom;
            float width = pageWidth * scale;
            float height = pageHeight * scale;
            float left = (viewWidth - width) / 2f;
            float top = (viewHeight - height) / 2f;
            bounds.set(left, top, left + width, top + height);
        }

        /** Back to the whole page (zoom 1), fitted again. */
        public void refresh() {
            zoom = 1f;
            recalculate();
        }
    }

    private final DisplayBox displayBox = new DisplayBox();
    private final Paint sheetPaint = new Paint();
    private final Paint blockPaint = new Paint();
    protected PageLayout currentPage;
    private RenderListener renderListener;

    public BaseRenderView(Context context) {
        this(context, null);
    }

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sheetPaint.setColor(Color.WHITE);
        blockPaint.setStyle(Paint.Style.STROKE);
        blockPaint.setColor(Color.LTGRAY);
    }

    public DisplayBox getDisplayBox() {
        return displayBox;
    }

    public PageLayout getCurrentPage() {
        return currentPage;
    }

    /** Shows another page (fitted to the view). */
    public void setCurrentPage(PageLayout page) {
        currentPage = page;
        displayBox.refresh();
        invalidate();
    }

    public void setRenderListener(RenderListener listener) {
        renderListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        displayBox.recalculate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF box = displayBox.bounds;
        if (box.isEmpty()) {
            displayBox.recalculate();
        }
        PageLayout page = currentPage;
        if (page != null && !box.isEmpty()) {
            canvas.drawRect(box, sheetPaint);
            float pageWidth = page.width > 0 ? page.width : box.width();
            float pageHeight = page.height > 0 ? page.height : box.height();
            float sx = box.width() / pageWidth;
            float sy = box.height() / pageHeight;
            for (PageLayout.ArticleBlock block : page.articles) {
                canvas.drawRect(box.left + block.left * sx, box.top + block.top * sy,
                        box.left + (block.left + block.width) * sx, box.top + (block.top + block.height) * sy, blockPaint);
            }
        }
        RenderListener listener = renderListener;
        if (listener != null) {
            listener.onRenderComplete();
        }
    }
}
