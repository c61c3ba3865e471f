package app.social;

import android.content.Context;

/** Sign-in with a Twitter account; offered when the app has a Twitter app id (see LoginProviders). */
public final class TwitterLoginProvider implements LoginProvider {
    /** The app's context the sign-in screens are built in. */
    public final Context context;

    public TwitterLoginProvider(Context context) {
        this.context = context;
    }
}
