// Stand-in for Twitter Kit's logger access (not served here).
package sdk;

import android.util.Log;

/** The SDK's logger: says which android.util.Log levels it writes. */
public final class SdkLogging {
    private static final SdkLogging LOGGER = new SdkLogging(Log.INFO);

    private final int minLevel;

    private SdkLogging(int minLevel) {
        this.minLevel = minLevel;
    }

    public static SdkLogging getLogger() {
        return LOGGER;
    }

    public boolean isLoggable(int level) {
        return level >= minLevel;
    }
}
