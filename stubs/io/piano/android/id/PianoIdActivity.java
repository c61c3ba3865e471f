// Stand-in for the Piano ID SDK's sign-in activity (io.piano.android.id.PianoIdActivity), which is
// not served here. It signs nobody in: it closes at once, answering "cancelled" with no token.
package io.piano.android.id;

import android.app.Activity;
import android.os.Bundle;

public class PianoIdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
