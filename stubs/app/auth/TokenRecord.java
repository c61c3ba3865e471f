// Stand-in for the Piano ID SDK's successful sign-in result (not served here): the user's token.
package app.auth;

import app.base.BaseRecord;
import io.piano.android.id.models.PianoIdToken;

public final class TokenRecord extends BaseRecord {
    public final PianoIdToken token;

    public TokenRecord(PianoIdToken token) {
        this.token = token;
    }
}
