package store;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the signed-in reader's profile values on the device (the "profile" preferences). */
public final class ProfileStore {
    public final SharedPreferences preferences;

    public ProfileStore(Context context) {
        this.preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }
}
