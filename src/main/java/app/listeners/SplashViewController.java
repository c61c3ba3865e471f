/*
 * Splash screen with a logo, caption, sign-in and try-for-free buttons and a progress bar.
 * showProgress switches it to a progress mode and hideProgress to a buttons mode. The mode is
 * saved as whether the sign-in button is visible, and restoring calls the matching method.
 * Visibility values are Android's VISIBLE 0, INVISIBLE 4 and GONE 8. Activity results are
 * forwarded to the listener inherited from BaseSplashController.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.icck.Elespectador.R;

import app.article.view.BaseController;

import app.ui.click2.ClickDispatcher;

import trial.TryForFreeClickListener;

public final class SplashViewController extends BaseSplashController {
    @Override
    public void hideProgress() {
        View view = getView();
        if (view != null) {
            setLogoVisibility(0);
            view.findViewById(R.id.caption).setVisibility(0);
            view.findViewById(R.id.splash_sign_in).setVisibility(0);
            view.findViewById(R.id.splash_try_for_free).setVisibility(0);
            view.findViewById(R.id.progressBar).setVisibility(8);
            // Each container gets a TransitionCleanupListener, which removes the container's
            // layout transition once the reveal animation ends, so later visibility changes are
            // not animated.
            View findViewById3 = view.findViewById(R.id.buttons_view);
            ViewGroup viewGroup = (ViewGroup) findViewById3;
            viewGroup.getLayoutTransition().addTransitionListener(new TransitionCleanupListener(viewGroup));
            View findViewById4 = view.findViewById(R.id.center_logo);
            ViewGroup viewGroup2 = (ViewGroup) findViewById4;
            viewGroup2.getLayoutTransition().addTransitionListener(new TransitionCleanupListener(viewGroup2));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.viewcontroller_splash, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.logo1);
        ImageView imageView = (ImageView) findViewById;
        // The logo drawable starts empty and is loaded only by setLogoVisibility(0), which
        // hideProgress calls.
        imageView.setImageDrawable(null);
        inflate.findViewById(R.id.progressBar).setVisibility(8);
        inflate.findViewById(R.id.powered_by_dravino).setVisibility(8);
        inflate.findViewById(R.id.splash_try_for_free).setOnClickListener(new TryForFreeClickListener(this));
        inflate.findViewById(R.id.splash_sign_in).setOnClickListener(new ClickDispatcher(this));
        return inflate;
    }

    @Override
    public void onRestoreViewState(View view, Bundle bundle) {
        // A missing key reads as false, which selects the progress mode.
        boolean z11 = bundle.getBoolean(buttonsVisibleKey, false);
        if (!z11) {
            showProgress();
        } else if (z11) {
            hideProgress();
        }
        super.onRestoreViewState(view, bundle);
    }

    @Override
    public void onSaveViewState(View view, Bundle bundle) {
        boolean z11 = false;
        // Sign-in visibility stands for the whole mode, because hideProgress and showProgress
        // change it together with the other views.
        if (view.findViewById(R.id.splash_sign_in).getVisibility() == 0) {
            z11 = true;
        }
        bundle.putBoolean(buttonsVisibleKey, z11);
        super.onSaveViewState(view, bundle);
    }

    @Override
    public boolean onActivityResult(BaseController baseController, int i11, Intent intent) {
        BaseSplashController.Listener listener = this.listener;
        // Returns false when no listener is set, so the result is reported as not handled.
        return listener != null ? listener.onResult(baseController, i11, intent) : false;
    }

    @Override
    public void showProgress() {
        View view = getView();
        if (view != null) {
            int i12;
            // i12 is 1 when center_logo has no layout transition, which is the case after
            // TransitionCleanupListener has run.
            if (((RelativeLayout) view.findViewById(R.id.center_logo)).getLayoutTransition() == null) {
                i12 = 1;
            } else {
                i12 = 0;
            }
            setLogoVisibility(4);
            view.findViewById(R.id.caption).setVisibility(4);
            // Without a layout transition the buttons keep their space while hidden.
            view.findViewById(R.id.splash_sign_in).setVisibility(i12 != 0 ? 4 : 8);
            // Example: with a transition present, i12 is 0 and both buttons become GONE (8). After
            // cleanup, i12 is 1 and both become INVISIBLE (4).
            view.findViewById(R.id.splash_try_for_free).setVisibility(i12 == 0 ? 8 : 4);
            view.findViewById(R.id.progressBar).setVisibility(0);
        }
    }

    public final void setLogoVisibility(int i11) {
        ImageView imageView;
        View view = getView();
        // Does nothing when the view or logo1 is absent. The drawable is set only while the logo
        // is visible and cleared otherwise, so a hidden logo holds no image.
        if (view != null && (imageView = (ImageView) view.findViewById(R.id.logo1)) != null) {
            imageView.setVisibility(i11);
            if (i11 == 0) {
                imageView.setImageResource(R.drawable.logo);
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }
}
