/*
 * Glide transformation that scales a bitmap to fill the output and keeps it top-anchored. A wider
 * source is fitted to the output height and centred horizontally. A taller one is fitted to the
 * output width, and its overflow falls below the bottom edge. The result is drawn into a bitmap
 * from the pool. Every instance is equal, and all instances share one cache id.
 */
package transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class TopCropInsideTransformation extends BitmapTransformation {

    public static final byte[] idBytes = "PR_TopCropInsideTransformation".getBytes(Key.CHARSET);
    public static final Paint paint = new Paint(6);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap inBitmap, int outWidth, int outHeight) {
        // Same size returns the input itself, with no pool allocation.
        if (inBitmap.getWidth() == outWidth && inBitmap.getHeight() == outHeight) {
            return inBitmap;
        }

        final float scale;
        float dx = 0.0f;

        Matrix m = new Matrix();
        // Compares aspect ratios by cross-multiplying. 400x200 into 100x100 gives 40000 > 20000,
        // so scale = 100/200 = 0.5, the scaled width is 200 and dx = (100 - 200) * 0.5 = -50.
        // 200x400 gives 20000, which is not greater, so scale = 0.5 and the bottom 100 rows fall
        // outside.
        if (inBitmap.getWidth() * outHeight > outWidth * inBitmap.getHeight()) {
            scale = (float)outHeight / (float)inBitmap.getHeight();
            dx = (outWidth - inBitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = (float)outWidth / (float)inBitmap.getWidth();
        }
        m.setScale(scale, scale);
        // Adding 0.5 then casting rounds dx, and since the cast truncates toward zero, -50 becomes
        // (int)(-49.5) = -49. The y offset is 0 so the top stays in view.
        m.postTranslate((int)(dx + 0.5f), 0);

        // Uses the source's config, or RGB_565 when getConfig returns null.
        Bitmap result = pool.get(outWidth, outHeight, inBitmap.getConfig() != null ? inBitmap.getConfig() : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(inBitmap, m, paint);
        // Detaches the canvas from the result bitmap before it is returned.
        canvas.setBitmap(null);

        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropInsideTransformation;
    }

    @Override
    public int hashCode() {
        // A fixed value, matching equals, which treats all instances as equal.
        return -700253587;
    }
}
