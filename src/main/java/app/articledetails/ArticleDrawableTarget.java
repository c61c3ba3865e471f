/*
 * Glide target that places a loaded drawable at the start side of the view's source text view and
 * clears its text, so the image takes the label's place.
 */
package app.articledetails;

import android.graphics.drawable.Drawable;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

public class ArticleDrawableTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final ArticleDetailsView view;

    public ArticleDrawableTarget(ArticleDetailsView articleDetailsView) {
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the image loads at its own
        // dimensions.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.view = articleDetailsView;
    }

    @Override
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) obj;
        this.view.sourceView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.view.sourceView.setText((CharSequence) null);
    }

    /**
     * Nothing is reset when the load is cleared, so the last drawable stays shown.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
