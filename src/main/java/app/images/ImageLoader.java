package app.images;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Image loading of the feed's cells (Glide). */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** Cancels the view's pending load and frees the image it shows. */
    public static void clear(Context context, ImageView view) {
        Glide.with(context).clear(view);
        view.setImageDrawable(null);
    }
}
