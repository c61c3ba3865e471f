package interests;

import android.os.Bundle;
import android.view.View;

import app.injection.AppContext;
import app.navigation.ActivityUtils;
import app.reading.listeners.FlowEventListener;

/**
 * The news feed's recommended card, before the reader chose anything ("Choose your interests"):
 * opens the picker where the reader chooses the publications the feed follows (the navigator's
 * picker screen, the same one the hub's onboarding card opens), on the router of the card's screen.
 */
public final class ChooseInterestsListener implements View.OnClickListener {
    /** Request code of the picker opened from the feed card. */
    public static final int REQUEST_CODE = 41002;

    public final FlowEventListener listener;

    public ChooseInterestsListener(FlowEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        AppContext.getInstance().getNavigator().pushController(ActivityUtils.getRouter(view.getContext()), new Bundle(), REQUEST_CODE);
    }
}
