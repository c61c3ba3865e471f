/*
 * Glide target that receives a Bitmap and shows it as the bottom compound drawable of the view's
 * logo text view. It then clears that view's text and calls updateLogo with 0.
 */
package app.articledetails;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

public class ArticleImageTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final ArticleDetailsView view;

    public ArticleImageTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // The bitmap is wrapped with the source view's Resources so it is scaled for the display
        // density. The fourth argument is the bottom slot.
        this.view.logoView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, new BitmapDrawable(this.view.sourceView.getResources(), bitmap));
        this.view.logoView.setText((CharSequence) null);
        ArticleDetailsView.updateLogo(this.view, 0);
    }
}
