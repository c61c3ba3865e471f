package images;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's in-memory cache of decoded images (covers, thumbnails), keyed by a string such as
 * Newspaper.getThumbnailCacheKey(), bounded by the bitmaps' byte size (1/8 of the heap).
 */
public final class ImageCache {

    static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageCache() {
    }

    /** Drops the image kept under key, so it is decoded again from its file. */
    public static void evict(String key) {
        if (key != null) {
            CACHE.remove(key);
        }
    }
}
