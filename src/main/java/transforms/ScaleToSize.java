package transforms;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class ScaleToSize extends p3.d_2 {

    public final int width;
    public final int height;

    public ScaleToSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap c(j3.d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        kn.h_2.e(pool, "pool");
        kn.h_2.e(toTransform, "toTransform");
        // The output size comes from the constructor; outWidth and outHeight are ignored, so the
        // result can differ from the requested size.
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, width, height, false);
        kn.h_2.d(bitmap, "createScaledBitmap(toTransform, width, height, false)");
        return bitmap;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        kn.h_2.e(messageDigest, "messageDigest");
    }
}
