package trial;

import android.view.View;

import app.listeners.BaseSplashController;

/** The splash's try-for-free button: tells the splash's listener; ignored while it has none. */
public final class TryForFreeClickListener implements View.OnClickListener {

    private final BaseSplashController splash;

    public TryForFreeClickListener(BaseSplashController splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View view) {
        BaseSplashController.Listener listener = splash.listener;
        if (listener != null) {
            listener.onTryForFree();
        }
    }
}
