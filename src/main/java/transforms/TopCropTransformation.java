/*
 * Glide transformation whose output comes from the bitmap pool. A same-size input is returned
 * untouched. equals and hashCode make all instances interchangeable, and idBytes is the only input
 * to the disk cache key.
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

// Scales the image to the output width and keeps its top part.
public class TopCropTransformation extends BitmapTransformation {

	public static final byte[] idBytes = "PR_TopCropTransformation".getBytes(Key.CHARSET);
	public static final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// No scaling or allocation when the sizes already match.
		if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
		Matrix m = new Matrix();
		// Scale comes from width alone: 200x400 into 100x100 gives 0.5, drawing 100x200, so the
		// lower 100 rows fall outside the output.
		final float scale = ((float)outWidth) / toTransform.getWidth();
		m.setScale(scale, scale);
		// Takes a pooled bitmap in the source's config, or RGB_565 when that is null.
		Bitmap result = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(toTransform, m, paint);
		// Detaches the canvas so the result is no longer its drawing target.
		canvas.setBitmap(null);
		return result;
    }

	@Override
	public boolean equals(Object o) {
		return o instanceof TopCropTransformation;
	}

	@Override
	public int hashCode() {
		// Constant hash to match equals, which holds for any two instances.
		return -660349615;
	}
}
