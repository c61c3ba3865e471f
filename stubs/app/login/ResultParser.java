// Stand-in for the Piano ID SDK's parser of its sign-in activity's answer (not served here). The
// activity's stand-in answers "cancelled" with no data, which gives no record (null). An answer
// with the SDK's extras gives a token record or an error record.
package app.login;

import android.app.Activity;
import android.content.Intent;

import app.auth.ErrorRecord;
import app.auth.TokenRecord;
import app.base.BaseRecord;
import io.piano.android.id.models.PianoIdToken;

public final class ResultParser {
    public static final String EXTRA_TOKEN = "io.piano.android.id.PianoIdActivity.TOKEN";
    public static final String EXTRA_ERROR = "io.piano.android.id.PianoIdActivity.ERROR";

    public BaseRecord parseResult(int resultCode, Intent data) {
        if (data == null) {
            return null;
        }
        String error = data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            return new ErrorRecord(new IllegalStateException(error));
        }
        String token = data.getStringExtra(EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            return new TokenRecord(new PianoIdToken(token));
        }
        return null;
    }
}
