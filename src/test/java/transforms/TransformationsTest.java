package transforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransformationsTest {

    private final BitmapPoolAdapter pool = new BitmapPoolAdapter();

    /** Top half red, bottom half blue; a green stripe down the left quarter. */
    private static Bitmap source(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, x < width / 4 ? Color.GREEN : y < height / 2 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    @Test
    public void topCropScalesToTheWidthAndKeepsTheTop() {
        Bitmap in = source(10, 40);
        Bitmap out = new TopCropTransformation().transform(pool, in, 20, 20);
        assertEquals(20, out.getWidth());
        assertEquals(20, out.getHeight());
        // scale 2: the 20 rows kept are the top 10 source rows, all red right of the stripe
        assertEquals(Color.RED, out.getPixel(15, 19));
        assertEquals(Color.GREEN, out.getPixel(1, 10));
        assertSame(in, new TopCropTransformation().transform(pool, in, 10, 40));
    }

    @Test
    public void topCropInsideCentresAWiderImage() {
        Bitmap out = new TopCropInsideTransformation().transform(pool, source(40, 10), 10, 10);
        // scale 1, shifted left by 15: the green stripe (x < 10) is cut off, the centre stays
        assertEquals(Color.RED, out.getPixel(0, 2));
        assertEquals(Color.BLUE, out.getPixel(9, 8));
        // a taller image fills the width and keeps the top
        Bitmap tall = new TopCropInsideTransformation().transform(pool, source(10, 40), 10, 10);
        assertEquals(Color.RED, tall.getPixel(9, 9));
    }

    @Test
    public void scaleToSizeUsesItsOwnSize() {
        Bitmap out = new ScaleToSize(8, 6).transform(pool, source(40, 10), 100, 100);
        assertEquals(8, out.getWidth());
        assertEquals(6, out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(7, 5));
    }
}
