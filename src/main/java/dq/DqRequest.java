package dq;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A service command asked of the content server: its name and its parameters. Its answer is a
 * DqResponse; answers are cached by request (app.dqcache.ResponseCache.keyFor).
 */
public final class DqRequest {
    public final String command;
    public final Map<String, String> params;

    public DqRequest(String command, Map<String, String> params) {
        this.command = command;
        this.params = params == null ? Collections.<String, String>emptyMap() : new LinkedHashMap<>(params);
    }
}
