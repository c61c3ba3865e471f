// Stand-in for the Piano ID SDK's io.piano.android.id.models.PianoIdToken (the SDK is not served
// here): the token of a user signed in with Piano ID. Only the member the app reads: its access
// token, under the SDK's obfuscated field name "a".
package io.piano.android.id.models;

public class PianoIdToken {

    /** The access token (sent to the content server as "token" by app.fensator.ResultMapper kind 3). */
    public final String a;

    public PianoIdToken(String accessToken) {
        this.a = accessToken;
    }
}
