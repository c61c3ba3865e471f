package host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The news digest of one issue (this edition has no digest screen of its own: it shows the issue it
 * was given). Extras: "issue_id" (the issue) and "source" (where it was opened from, for analytics).
 * The opening is posted by app.dravino.rx.DispatchAction kind 1 (NewsdigestOpenedEvent + analytics).
 * Not account.NewsdigestActivity (the notification-settings screen).
 */
public class NewsdigestActivity extends Activity {
    public static final String EXTRA_ISSUE = "issue_id";
    public static final String EXTRA_SOURCE = "source";

    /** The id of the issue whose digest is shown. */
    public String issue;
    /** Where the digest was opened from. */
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        issue = getIntent().getStringExtra(EXTRA_ISSUE);
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        TextView text = new TextView(this);
        text.setText(issue != null ? issue : "");
        setContentView(text);
    }
}
