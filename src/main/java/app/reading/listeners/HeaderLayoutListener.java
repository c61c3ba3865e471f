/*
 * Waits for the header's first layout pass, when real sizes and screen positions exist, and then
 * sets up the collapse animation. It pins the title's scale pivot at its left edge and middle
 * height, measures how far the title sits from the icon, and registers an AppBarOffsetListener
 * with that distance.
 */
package app.reading.listeners;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.dravino.android.reading.nativeflow.flows.DataProviderView;

import app.home.ScreenInfo;

public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppBarLayout appBarLayout;
    public final Button button;
    public final DataProviderView dataView;

    public HeaderLayoutListener(DataProviderView dataProviderView, AppBarLayout appBarLayout, Button button) {
        this.dataView = dataProviderView;
        this.appBarLayout = appBarLayout;
        this.button = button;
    }

    @Override
    public void onGlobalLayout() {
        this.dataView.titleContainer.setPivotX(0.0f);
        LinearLayout view = this.dataView.titleContainer;
        view.setPivotY(view.getHeight() / 2.0f);
        DataProviderView dataView = this.dataView;
        // Example: a title left edge at 120 px and an icon right edge at 72 px give an offset of
        // 48, the distance the title slides left when collapsed. The view's context must be an
        // Activity for these casts.
        int left = ScreenInfo.getViewRect(dataView.titleContainer, (Activity) dataView.getContext()).left;
        DataProviderView dataView2 = this.dataView;
        int offset = left - ScreenInfo.getViewRect(dataView2.iconView, (Activity) dataView2.getContext()).right;
        AppBarLayout appBarLayout = this.appBarLayout;
        Button button = this.button;
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, appBarLayout, offset, button));
        // Removing itself makes the setup run once; otherwise every layout pass would add another
        // offset listener. The removal only takes effect if the listener was added to
        // titleContainer's observer.
        this.dataView.titleContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
