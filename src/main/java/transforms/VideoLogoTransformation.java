/*
 * Glide transformation that copies the top part of the source with the output's aspect ratio. It
 * stretches that part to the output size in a pooled bitmap, then passes the bitmap to
 * VideoLogoDrawer.draw. It always allocates, even when the sizes already match. All instances are
 * equal and share one cache id.
 */
package transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import imaging.VideoLogoDrawer;

public class VideoLogoTransformation extends BitmapTransformation {

    public static final byte[] idBytes = "PR_AddVideoLogoTransformation".getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        // The fallback config here is ARGB_8888 when the source reports none.
        Bitmap bitmap = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap inputCopy = toTransform;
        // Top part of the source that has the output's aspect ratio
        float scale = outHeight * 1.0f / outWidth;
        // A 400-wide source with a 200x100 output gives scale 0.5 and h = 200. The source rect
        // 0,0,400,200 is then drawn into 0,0,200,100.
        int h = (int)(w * scale);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(inputCopy, new Rect(0, 0, w, h), new Rect(0, 0, outWidth, outHeight), null);
        canvas.setBitmap(null);
        // Runs on the finished, detached bitmap, after the cropped image is drawn.
        VideoLogoDrawer.draw(bitmap);

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // Any VideoLogoTransformation is equal to any other, matching the fixed hashCode.
        return o instanceof VideoLogoTransformation;
    }

    @Override
    public int hashCode() {
        return -551847925;
    }
}
