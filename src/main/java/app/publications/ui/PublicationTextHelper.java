/*
 * Sets publication title and masthead text on a TextView. The masthead helper measures the text at
 * a large font size and switches to that size only when it fits the maximum masthead width;
 * loadSourceIcon loads the publication's source icon with Glide as a bitmap, shows it to the left
 * of the text, and uses the icon's width to decide whether the masthead text is also shown.
 */
package app.publications.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.display.DimensionConverter;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class PublicationTextHelper {

    /**
     * Does not shrink the text; a wider string leaves whatever size the view already has.
     */
    public static final void setMastheadText(TextView textView, String str) {
        float dimension = textView.getResources().getDimension(com.icck.Elespectador.R.dimen.publication_details_masthead_large_font);
        // Measuring on a copy keeps the view's own paint size unchanged.
        Paint paint = new Paint(textView.getPaint());
        paint.setTextSize(dimension);
        float dimension2 = textView.getResources().getDimension(com.icck.Elespectador.R.dimen.publication_details_masthead_max_width);
        // With a large size of 40px and a maximum of 300px, text measuring 250px is enlarged and
        // text measuring 350px keeps its size; an empty string measures 0 and is always enlarged.
        if (paint.measureText(str) < dimension2) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value from getDimension.
            textView.setTextSize(0, dimension);
        }
        textView.setText(str);
    }

    /** The masthead text [text] after [prefix] (the details screen passes ""), sized as {@link #setMastheadText(TextView, String)}. */
    public static final void setMastheadText(TextView textView, String prefix, String text) {
        setMastheadText(textView, (prefix == null ? "" : prefix) + (text == null ? "" : text));
    }

    /**
     * A publication's title in its own language (ArticleDialog's title): the text is shown with that
     * language's locale, so its script and direction follow it; a null language keeps the view's locale.
     */
    public static final void setTitle(TextView textView, String title, String language) {
        // An empty language is treated like null and leaves the locale alone.
        if (language != null && !language.isEmpty()) {
            textView.setTextLocale(new java.util.Locale(language));
        }
        textView.setText(title);
    }

    /**
     * The icon is applied asynchronously, so the text set here may be replaced once Glide delivers
     * the bitmap or fails.
     */
    public static final void loadSourceIcon(final TextView view, String imageUrl, final String text) {
        if (imageUrl != null) {
            // Glide is bound to the view's context, so the request follows that context's
            // lifecycle.
            RequestBuilder requestBuilder = Glide.with(view.getContext()).asBitmap().load(imageUrl);

            requestBuilder.into(new SimpleTarget() {

                @Override
                public void onLoadFailed(Drawable drawable) {
                    // A failed load clears any earlier icon and falls back to text alone.
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    PublicationTextHelper.setMastheadText(view, text);
                }

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    final Bitmap bmp = (Bitmap) resource;
                    Intrinsics.checkNotNullParameter(bmp, "resource");
                    view.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(view.getContext().getResources(), bmp), null, null, null);
                    view.setCompoundDrawablePadding(((DimensionConverter) null).toPixels(8));
                    // A maximum of 0 disables showing text beside the icon.
                    int maxImageWidth = view.getContext().getResources().getDimensionPixelOffset(com.icck.Elespectador.R.dimen.feed_source_max_icon_width);
                    // With a maximum of 120px, a 100px icon keeps the text beside it and a 200px
                    // icon replaces it.
                    if (maxImageWidth != 0 && bmp.getWidth() <= maxImageWidth) {
                        PublicationTextHelper.setMastheadText(view, text);
                    } else {
                        // Wide icons carry the masthead themselves, so the text is blanked.
                        PublicationTextHelper.setMastheadText(view, "");
                    }
                }
            });


        } else {
            // Without a URL no request is made and only the text shows.
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            PublicationTextHelper.setMastheadText(view, text);
        }
    }
}
