// Stand-in for the Piano ID SDK's Retrofit API (io.piano.android.id.models.PianoIdApi), which is
// not served here. The app only creates it with Retrofit and hands it to the ID client; it calls
// none of its endpoints, so it declares none.
package io.piano.android.id.models;

public interface PianoIdApi {
}
