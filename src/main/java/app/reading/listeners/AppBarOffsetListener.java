/*
 * Drives a collapsing header from the app bar's scroll offset. As the bar collapses, the icon and
 * a button fade and shrink away, while the title container shrinks to 60% and slides left by a
 * fixed distance. Kind 0 serves a CategoryView directly and also records its collapsed flag. Kind
 * 1 reaches the title through a HeaderLayoutListener, which measures the distance and registers
 * this listener.
 */
package app.reading.listeners;

import android.view.View;
import android.widget.Button;

import com.google.android.material.appbar.AppBarLayout;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;
    public final AppBarLayout appBarLayout;
    public final Button button;
    public final Object owner;
    /**
     * Pixels the title moves left at full collapse.
     */
    public final int translation;

    public AppBarOffsetListener(AppBarLayout appBarLayout, int translation, CategoryView categoryView, Button button) {
        this.kind = 0;
        this.appBarLayout = appBarLayout;
        this.translation = translation;
        this.owner = categoryView;
        this.button = button;
    }

    public AppBarOffsetListener(HeaderLayoutListener headerLayoutListener, AppBarLayout appBarLayout, int translation, Button button) {
        this.kind = 1;
        this.owner = headerLayoutListener;
        this.appBarLayout = appBarLayout;
        this.translation = translation;
        this.button = button;
    }

    private void accept(AppBarLayout appBarLayout, int translation, CategoryView categoryView, Button button, AppBarLayout layout, int offset) {
        // f runs from 1 with the bar fully open (offset 0) down to 0 when fully collapsed (offset
        // equals minus the total scroll range). The range comes from the stored bar, but the icon
        // is looked up in the bar passed to the callback.
        float f = 1 - Math.abs((float) offset / appBarLayout.getTotalScrollRange());
        // Example: a range of 200 and an offset of -100 give f 0.5, so a scale of 0.8. With a
        // translation of 48 the shift is 24, moving the title to x -24.
        float scale = 0.39999998F * f + 0.6F;
        float shift = -translation * f + translation;
        // The flag is true only at exact full collapse, where f is 0.
        categoryView.collapsed = f == 0.0F;
        View view = layout.findViewById(R.id.iv_icon);
        view.setAlpha(f);
        view.setScaleX(f);
        view.setScaleY(f);
        button.setAlpha(f);
        categoryView.titleContainer.setTranslationX(-shift);
        categoryView.titleContainer.setScaleX(scale);
        categoryView.titleContainer.setScaleY(scale);
    }

    /**
     * Same mapping as kind 0, but the title is reached through the header listener's data view and
     * no collapsed flag is kept.
     */
    private void accept(HeaderLayoutListener headerLayoutListener, AppBarLayout appBarLayout, int translation, Button button, AppBarLayout layout, int offset) {
        float f = 1.0f - Math.abs((float) offset / appBarLayout.getTotalScrollRange());
        float scale = 0.39999998F * f + 0.6F;
        layout.findViewById(R.id.iv_icon).setAlpha(f);
        layout.findViewById(R.id.iv_icon).setScaleX(f);
        layout.findViewById(R.id.iv_icon).setScaleY(f);
        button.setAlpha(f);
        headerLayoutListener.dataView.titleContainer.setTranslationX(-(-translation * f + translation));
        headerLayoutListener.dataView.titleContainer.setScaleX(scale);
        headerLayoutListener.dataView.titleContainer.setScaleY(scale);
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int i) {
        switch (this.kind) {
            case 0:
                accept(this.appBarLayout, this.translation, (CategoryView) this.owner, this.button, layout, i);
                return;
            default:
                accept((HeaderLayoutListener) this.owner, this.appBarLayout, this.translation, this.button, layout, i);
                return;
        }
    }
}
