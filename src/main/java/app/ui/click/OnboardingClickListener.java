package app.ui.click;

import android.view.View;

import publications.hub.HubBaseController;

/**
 * The "choose" button of the hub's onboarding card: opens the publications picker, where the reader
 * picks the publications the hub shows.
 */
public final class OnboardingClickListener implements View.OnClickListener {

    public final HubBaseController controller;

    public OnboardingClickListener(HubBaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.openPublicationsPicker(false);
    }
}
