// Stand-in for the Gigya SDK (SAP Customer Data Cloud), com.gigya.socialize.android.GSAPI, which is
// not served here. Only what the app calls: the entry point and its initialization with the site's
// API key. It talks to no server; it keeps the context and key it was given.
package com.gigya.socialize.android;

import android.content.Context;

public final class GSAPI {

    private static final GSAPI INSTANCE = new GSAPI();

    private Context context;
    private String apiKey;

    private GSAPI() {
    }

    public static GSAPI getInstance() {
        return INSTANCE;
    }

    /** Sets the SDK up for the site with this API key. */
    public synchronized void initialize(Context context, String apiKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.apiKey = apiKey;
    }
}
