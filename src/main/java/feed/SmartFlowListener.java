package feed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the cards of a smart flow: the query parameters the flow was opened with (the same kind
 * of map as a smart flow's request, e.g. "filter" for a search) and whether a fetch is running.
 * app.tasks2.BackgroundTask kind 14 sets {@link #loading}, queries the articles with
 * {@link #params} and turns them into cards. Not hub.SmartFlowListener (a region listener) nor
 * adapters.SmartFlowListener (an item list).
 */
public class SmartFlowListener {
    /** The flow's query parameters (read-only copy). */
    public final Map<String, Object> params;
    /** True while a fetch runs. */
    public volatile boolean loading;

    public SmartFlowListener(Map<String, ?> params) {
        this.params = params == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, Object>(params));
    }
}
