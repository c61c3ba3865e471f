package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

/**
 * The interstitial ad's background (di.AdBackgroundAction): a snapshot of the article the ad
 * covers. Posted once the snapshot is set, it blurs the snapshot (so the page shows through only
 * as a backdrop behind the ad) and shows the blurred picture. No snapshot (no article on screen):
 * the background stays empty.
 */
public final class AdBackgroundRunnable implements Runnable {
    /** How much the snapshot is shrunk before it is stretched back: the blur's strength. */
    static final int BLUR_FACTOR = 8;

    public final BitmapDrawable drawable;
    public final ArticlesView articlesView;
    public final Bitmap bitmap;
    public final ImageView background;

    public AdBackgroundRunnable(BitmapDrawable drawable, ArticlesView articlesView, Bitmap bitmap, ImageView background) {
        this.drawable = drawable;
        this.articlesView = articlesView;
        this.bitmap = bitmap;
        this.background = background;
    }

    @Override
    public void run() {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        int width = Math.max(1, bitmap.getWidth() / BLUR_FACTOR);
        int height = Math.max(1, bitmap.getHeight() / BLUR_FACTOR);
        // Shrinking with filtering averages neighbouring pixels; stretching back smooths them out.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        if (small != blurred) {
            small.recycle();
        }
        background.setBackground(new BitmapDrawable(articlesView.getResources(), blurred));
    }
}
