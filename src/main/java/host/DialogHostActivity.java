package host;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that exists only to show one dialog over whatever is on screen (e.g. a message
 * opened from a notification): when the dialog closes, the activity finishes with it
 * (ActionHandler kind 27).
 */
public class DialogHostActivity extends AppCompatActivity {
}
