/*
 * Glide transformation that resizes each bitmap to the width and height fixed at construction. It
 * ignores the outWidth and outHeight Glide asks for and does not keep the aspect ratio.
 */
package transforms;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleToSize extends BitmapTransformation {

    public final int width;
    public final int height;

    public ScaleToSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");
        // filter false turns off bilinear filtering; a 400x200 source becomes width x height, for
        // example 100x100, squashing it horizontally.
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, width, height, false);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(toTransform, width, height, false)");
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only checks the argument; no bytes are added to the digest.
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
    }
}
