/*
 * Draws the glyph by painting three filled rectangles with one shared Paint, scaled to whatever
 * bounds the host sets. The reported intrinsic width and height are equal, so a view that uses
 * them gets a square. Alpha and color-filter changes go to that Paint and redraw the glyph.
 */
package drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The filter glyph shown beside a filter header: three horizontal bars, each shorter than the one
 * above, centred, in one color. Its size is 24dp times the scale.
 */
public class FilterIcon extends Drawable {
    private static final float BASE_SIZE_DP = 24f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public FilterIcon(Context context, int color, float scale) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Computed once, here: with scale 1.5 on a density-2 screen, round(24 * 1.5 * 2) = 72
        // pixels.
        size = Math.round(BASE_SIZE_DP * scale * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float width = bounds.width();
        float height = bounds.height();
        // Each bar is a tenth of the height thick, and bar i is centred at 25%, 50% or 75% of the
        // height. For 48-pixel bounds the bar is 4.8 pixels thick, and the first bar's top is 12 -
        // 2.4 = 9.6.
        float bar = height / 10f;
        float centerX = bounds.left + width / 2f;
        float[] widths = {width * 0.8f, width * 0.5f, width * 0.2f};
        for (int i = 0; i < widths.length; i++) {
            float top = bounds.top + height * (0.25f + 0.25f * i) - bar / 2f;
            canvas.drawRect(centerX - widths[i] / 2f, top, centerX + widths[i] / 2f, top + bar, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the bars are painted and the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
