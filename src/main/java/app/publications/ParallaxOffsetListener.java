/*
 * Shifts the owning dialog's masthead text sideways in proportion to how far the app bar has
 * collapsed.
 */
package app.publications;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import kotlin.jvm.internal.Intrinsics;

public final class ParallaxOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ArticleDialog owner;

    public ParallaxOffsetListener(ArticleDialog articleDialog) {
        this.owner = articleDialog;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        ArticleDialog articleDialog = this.owner;
        Intrinsics.checkNotNullParameter(articleDialog, "this$0");
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A zero range would make the fraction undefined, so the masthead is left untouched.
        if (totalScrollRange == 0) {
            return;
        }
        // The fraction runs from 0 when expanded to 1 when fully collapsed; for example, an offset
        // of -150 with a range of 300 gives 0.5, which moves the masthead by half of
        // parallaxOffset.
        float abs = Math.abs((float) i / totalScrollRange);
        TextView textView = articleDialog.masthead;
        if (textView == null) {
            return;
        }
        textView.setTranslationX(abs * articleDialog.parallaxOffset);
    }
}
