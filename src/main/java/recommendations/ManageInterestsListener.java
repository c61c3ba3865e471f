package recommendations;

import android.os.Bundle;
import android.view.View;

import app.injection.AppContext;
import app.navigation.ActivityUtils;
import app.reading.listeners.FlowEventListener;

/**
 * The news feed's recommended card once the reader has chosen ("Manage your interests"): opens the
 * navigator's picker in its editing mode ("MODE_KEY" = "MODE_EDIT_PUBLICATIONS", as the hub's
 * rearrange does), on the router of the card's screen.
 */
public final class ManageInterestsListener implements View.OnClickListener {
    /** Request code of the picker opened from the feed card. */
    public static final int REQUEST_CODE = 41003;

    public final FlowEventListener listener;

    public ManageInterestsListener(FlowEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS");
        AppContext.getInstance().getNavigator().pushController(ActivityUtils.getRouter(view.getContext()), args, REQUEST_CODE);
    }
}
