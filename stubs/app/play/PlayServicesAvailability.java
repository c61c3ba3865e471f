// Stand-in for the Google Play services availability check (GoogleApiAvailability in
// play-services-base), which is not served here. There are no Play services on this host, so the
// check answers SERVICE_MISSING: the features that need Play services (Google sign-in) stay off.
package app.play;

import android.content.Context;

public final class PlayServicesAvailability {

    /** The check's answer when Play services are installed and recent enough. */
    public static final int SUCCESS = 0;
    /** The check's answer when Play services are not installed. */
    public static final int SERVICE_MISSING = 1;

    /** The lowest Play services version the app works with. */
    public static final int minVersion = 12451000;

    public static final PlayServicesAvailability instance = new PlayServicesAvailability();

    private PlayServicesAvailability() {
    }

    /** SUCCESS (0) when Play services of at least {@code minVersion} are on the device; here, SERVICE_MISSING. */
    public int isAvailable(Context context, int minVersion) {
        return SERVICE_MISSING;
    }
}
