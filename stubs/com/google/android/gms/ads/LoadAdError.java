// Stand-in for Google Mobile Ads' LoadAdError (SDK not served here): why an ad request failed.
package com.google.android.gms.ads;

public final class LoadAdError {
    /** The SDK's code for a request that got no ad back. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
