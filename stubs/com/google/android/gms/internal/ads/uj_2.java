// Stand-in for an internal class of Google Mobile Ads (SDK not served here), under the SDK's
// obfuscated name as the first commit's app.ads2.ConfigWrapper names it: an ad's display settings,
// of which the app reads whether the ad is clickable (G), opaque (F) and visible (P).
package com.google.android.gms.internal.ads;

public class uj_2 {
    /** Whether the ad is opaque. */
    public boolean F;
    /** Whether the ad takes clicks. */
    public boolean G;
    /** Whether the ad is shown. */
    public boolean P;

    public uj_2(boolean clickable, boolean opaque, boolean visible) {
        this.G = clickable;
        this.F = opaque;
        this.P = visible;
    }
}
