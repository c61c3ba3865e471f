package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Marks an image as a video: draws a round play button in the middle of the bitmap, sized from
 * the bitmap's shorter side.
 */
public final class VideoLogoDrawer {

    /** Diameter of the button as a share of the bitmap's shorter side. */
    public static final float SIZE_RATIO = 0.3f;

    private VideoLogoDrawer() {
    }

    /** Draws onto the given bitmap, which must be mutable. */
    public static void draw(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        float cx = width / 2f;
        float cy = height / 2f;
        float radius = Math.min(width, height) * SIZE_RATIO / 2f;

        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setStyle(Paint.Style.FILL);
        circle.setColor(Color.argb(153, 0, 0, 0));
        canvas.drawCircle(cx, cy, radius, circle);

        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(Math.max(1f, radius / 12f));
        ring.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, ring);

        // A triangle pointing right, shifted a little to the right so it looks centred.
        float side = radius * 0.9f;
        float left = cx - side * 0.35f;
        Path triangle = new Path();
        triangle.moveTo(left, cy - side / 2f);
        triangle.lineTo(left + side * 0.87f, cy);
        triangle.lineTo(left, cy + side / 2f);
        triangle.close();
        Paint play = new Paint(Paint.ANTI_ALIAS_FLAG);
        play.setStyle(Paint.Style.FILL);
        play.setColor(Color.WHITE);
        canvas.drawPath(triangle, play);
        canvas.setBitmap(null);
    }
}
