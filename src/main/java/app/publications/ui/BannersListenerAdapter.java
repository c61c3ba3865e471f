/*
 * Forwards a banner action from the banners adapter to whatever listener the BannersView has at
 * the moment of the click, and does nothing if none is set.
 */
package app.publications.ui;

import com.evsanor.dravino.android.publications.view.BannersView;

import app.publications.hub.BannersAdapter;

/**
 * The listener is looked up on each call, so one set on the view later is still reached.
 */
public final class BannersListenerAdapter implements BannersAdapter.BannersListener {

    public final BannersView view;

    public BannersListenerAdapter(BannersView view) {
        this.view = view;
    }

    @Override
    public void onBannerAction() {
        BannersView.Listener listener = view.getListener();
        if (listener != null) {
            listener.onBannerAction();
        }
    }
}
