/*
 * Scales the toolbar title as the app bar collapses and, when the owner has noFeed set, shifts it
 * sideways. The same steps run for a HubScreenController or a HubSearchController owner, reading
 * that owner's title sizes and noFeed flag.
 */
package publications.hub;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.icck.Elespectador.R;

final class HubTitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final Object owner;
    /**
     * Horizontal shift in pixels reached at full collapse; the shift grows linearly with the
     * collapse fraction.
     */
    private final float translationFactor;

    HubTitleOffsetListener(HubScreenController owner, float translationFactor) {
        this.owner = owner;
        this.translationFactor = translationFactor;
    }

    HubTitleOffsetListener(HubSearchController owner, float translationFactor) {
        this.owner = owner;
        this.translationFactor = translationFactor;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBar, int i) {

        if (owner instanceof HubScreenController) {
            final HubScreenController controller = (HubScreenController)owner;
            float factor = 0.0F;
            final int totalScrollRange = appBar.getTotalScrollRange();
            // A zero scroll range would divide by zero, so the fraction stays 0 and the title
            // keeps its expanded size.
            if (totalScrollRange != 0) {
                factor = Math.abs((float)i / totalScrollRange);
            }
            final TextView title = appBar.findViewById(R.id.toolbar_title);
            if (title.getVisibility() == View.VISIBLE) {
                // Interpolates in pixels: with sizes 12 and 20, a scroll range of 200 and an
                // offset of -50, the fraction is 0.25 and the size is 12 + 8 × 0.75 = 18.
                final float titleSize = controller.collapsedTitleSize
                                                + (controller.expandedTitleSize - controller.collapsedTitleSize) * (1 - factor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }

            if (controller.noFeed) {
                title.setTranslationX(translationFactor * factor);
            }
        } else if (owner instanceof HubSearchController) {
            final HubSearchController controller = (HubSearchController)owner;
            float factor = 0.0F;
            final int totalScrollRange = appBar.getTotalScrollRange();
            if (totalScrollRange != 0) {
                factor = Math.abs((float)i / totalScrollRange);
            }
            final TextView title = appBar.findViewById(R.id.toolbar_title);
            if (title.getVisibility() == View.VISIBLE) {
                final float titleSize = controller.collapsedTitleSize
                                                + (controller.expandedTitleSize - controller.collapsedTitleSize) * (1 - factor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }

            if (controller.noFeed) {
                title.setTranslationX(translationFactor * factor);
            }
        }
    }
}
