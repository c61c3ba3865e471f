package app.ui.click;

import android.view.View;

import publications.hub.HubBaseController;

/**
 * The "choose publications" button of the hub's onboarding card: opens the publication picker to
 * choose titles (not in rearrange mode); the hub hears the result (request 41001).
 */
public final class OnboardingClickListener implements View.OnClickListener {

    private final HubBaseController controller;

    public OnboardingClickListener(HubBaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.openPublicationsPicker(false);
    }
}
