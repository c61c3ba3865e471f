/*
 * Glide request listener for the radio screen's source logo. When a logo fails to load, it shows
 * the fragment's source title text and removes the logo view from layout (GONE), which reverses
 * the logo-first visibility set before the load starts. Both callbacks return false, so Glide
 * still does its own handling of the result.
 */
package app.radio.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

/**
 * Falls back to the text title when the source logo fails to load.
 */
public final class ArticleImageListener implements RequestListener {
    /**
     * Fragment whose title and logo views are toggled on failure.
     */
    public final RadioFragment fragment;

    public ArticleImageListener(RadioFragment radioFragment) {
        this.fragment = radioFragment;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // Glide passes model and target; a null either way throws here before any view is touched.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        RadioFragment radioFragment = this.fragment;
        TextView textView = radioFragment.sourceTitleView;
        if (textView != null) {
            textView.setVisibility(0);
        }
        ImageView imageView = radioFragment.sourceLogoView;
        if (imageView != null) {
            imageView.setVisibility(8);
        }
        // Returning false lets Glide carry on with its default failure handling for the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // Nothing is changed on success, because the logo is already visible when the load starts.
        return false;
    }
}
