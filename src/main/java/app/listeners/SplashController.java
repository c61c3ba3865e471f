/*
 * Splash controller that inflates the layout whose id is stored in its args under "layoutId". When
 * that layout has the powered-by, logo, second logo and gradient views, it shrinks the powered-by
 * view on tablets. It then attaches a LogoAlignListener that positions the gradient background
 * from the two logos.
 */
package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;

import app.article.view.BaseController;

import app.ui.Dimens;

public final class SplashController extends BaseController {
    public SplashController(Bundle bundle) {
        super(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(getArgs().getInt("layoutId"), viewGroup, false);
        View findViewById = inflate.findViewById(R.id.powered_by_dravino);
        View findViewById2 = inflate.findViewById(R.id.logo);
        View findViewById3 = inflate.findViewById(R.id.logo2);
        View findViewById4 = inflate.findViewById(R.id.gradient_background);
        // If any of the four views is missing, neither the tablet scaling nor the alignment
        // listener is applied.
        if (!(findViewById == null || findViewById2 == null || findViewById3 == null || findViewById4 == null)) {
            if (Dimens.isTablet()) {
                findViewById.setScaleX(0.9f);
                findViewById.setScaleY(0.9f);
            }
            // The gradient view is the one moved, logo is the reference and logo2 is the anchor.
            inflate.getViewTreeObserver().addOnPreDrawListener(new LogoAlignListener(findViewById4, findViewById2, findViewById3));
        }
        return inflate;
    }
}
