package links;

import com.evsanor.dravino.android.core.Issue;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A request to open one of the configured links of an article or issue (e.g. "article.preview",
 * "issue.download"): the link templates by name, the placeholder values gathered for it, and the
 * handler that opens the filled link (app.dispatch.CallbackAdapter kinds 16 and 17).
 */
public class LinkRequest {

    /** Opens a filled link. */
    public interface Handler {
        void open(String url);
    }

    /** The link templates by name. */
    public final Map<String, String> config;
    /** Opens the filled link; null = nothing opens. */
    public final Handler handler;
    /** Placeholder values by placeholder, braces included ("{articleId}"). */
    public final Map<String, String> params = new HashMap<>();

    public LinkRequest(Map<String, String> config, Handler handler) {
        this.config = config;
        this.handler = handler;
    }

    /** Adds the issue's placeholders: "{issueId}", "{cid}" and "{issueDate}" (yyyyMMdd). */
    public void addIssueParams(Issue issue) {
        if (issue == null) {
            return;
        }
        params.put("{issueId}", issue.id);
        params.put("{cid}", issue.cid);
        params.put("{issueDate}", issue.date == null ? null : new SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.date));
    }
}
