package auth;

import android.app.Activity;

/** Opens the user's account pages of the service on the web, over the given activity. */
public final class AccountWebController {
    private final Activity activity;

    /** Run when an account page was closed (the opener may refresh what it shows); may be null. */
    public Runnable onPageClosed;

    public AccountWebController(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
