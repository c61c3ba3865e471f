/*
 * Moves the gradient background image so its middle, measured by its width, lines up with the
 * vertical center of logo1. PreDrawListener and ScrollChangedListener call it before draws and on
 * scrolls.
 */
package app.article.view;

import android.view.View;
import android.widget.ImageView;

import com.icck.Elespectador.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Keeps the gradient background vertically centered on the logo
public final class GradientPositionUpdater extends Lambda<Unit> implements Function0<Unit> {
    public final View view;

    @Override
    public Unit invoke() {
        int[] location = new int[2];
        ((ImageView) this.view.findViewById(R.id.logo1)).getLocationInWindow(location);
        int logoY = location[1];
        int width = ((ImageView) this.view.findViewById(R.id.gradient_background)).getWidth();
        // The height is halved in integers: a logo at window y 300 with height 121 gives 360, and
        // a gradient 400 wide then gets y 160.
        float logoCenterY = ((float) logoY) + (((ImageView) this.view.findViewById(R.id.logo1)).getHeight() / 2);
        ((ImageView) this.view.findViewById(R.id.gradient_background)).setY(logoCenterY - ((float) (width / 2)));
        return Unit.INSTANCE;
    }

    public GradientPositionUpdater(View view) {
        super(0);
        this.view = view;
    }
}
