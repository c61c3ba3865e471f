package app.social;

import android.content.Context;

/** Sign-in with a library card; always offered (see LoginProviders). */
public final class LibraryLoginProvider implements LoginProvider {
    /** The app's context the sign-in screens are built in. */
    public final Context context;

    public LibraryLoginProvider(Context context) {
        this.context = context;
    }
}
