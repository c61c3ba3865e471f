// Stand-in for the Piano ID SDK's client (not served here): it holds the service API, the JSON
// reader and the application id (aid) it was built with, and the social sign-in providers it
// offers, one per provider name (a later provider of the same name replaces the earlier one).
package app.pianoid;

import com.squareup.moshi.Moshi;

import io.piano.android.id.models.PianoIdApi;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IdClient {

    public final PianoIdApi api;
    public final Moshi moshi;
    public final String aid;

    private final Map<String, OAuthProvider> providers = new LinkedHashMap<>();

    public IdClient(PianoIdApi api, Moshi moshi, String aid) {
        this.api = api;
        this.moshi = moshi;
        this.aid = aid;
    }

    /** Offers sign-in with this provider; returns this client. */
    public synchronized IdClient addProvider(OAuthProvider provider) {
        providers.put(provider.getName(), provider);
        return this;
    }
}
