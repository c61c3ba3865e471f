// Stand-in for Google Mobile Ads' AdRequest and its Builder (SDK not served here).
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {
    private final Set<String> testDeviceIds;

    private AdRequest(Builder builder) {
        this.testDeviceIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDeviceIds));
    }

    public static final class Builder {
        private final Set<String> testDeviceIds = new LinkedHashSet<>();

        /** Marks a device (by its hashed id) as a test device for this request. */
        public Builder addTestDevice(String deviceId) {
            testDeviceIds.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
