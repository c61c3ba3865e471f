package ads;

import android.content.Context;

/**
 * The device's advertising id for analytics (app.tasks2.BackgroundTask kind 3 hands it to Braze).
 * The id is issued by Google Play services' advertising-id service, whose client library this build
 * does not include: the provider therefore reports no id, with ad tracking limited, which is what the
 * callers already handle (a missing id is sent as an empty string).
 */
public final class AdvertisingIdProvider {
    private AdvertisingIdProvider() {
    }

    /** The advertising id (null when none can be had) and whether the user limited ad tracking. */
    public static final class AdvertisingInfo {
        public final String id;
        public final boolean isLimitAdTrackingEnabled;

        public AdvertisingInfo(String id, boolean isLimitAdTrackingEnabled) {
            this.id = id;
            this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
        }
    }

    /** Blocking; call off the main thread (the callers run it in a background task). */
    public static AdvertisingInfo getInfo(Context context) {
        return new AdvertisingInfo(null, true);
    }
}
