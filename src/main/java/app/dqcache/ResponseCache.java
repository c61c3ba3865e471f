package app.dqcache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dq.DqRequest;
import dq.DqResponse;

/**
 * The answers of service commands kept with the time they expire, keyed by their request
 * (app.callbacks4.ReadingPipelineFunction kind 1 keeps a successful answer for an hour).
 */
public class ResponseCache {

    /** A cached answer and when it expires (ms since the epoch). */
    public static final class Entry {
        public final DqResponse response;
        public final long expires;

        public Entry(DqResponse response, long expires) {
            this.response = response;
            this.expires = expires;
        }
    }

    public final Map<String, Entry> entries = new ConcurrentHashMap<>();

    /** The key of a request: its command and parameters, so the same request finds the same entry. */
    public String keyFor(DqRequest request) {
        return request.command + "?" + request.params;
    }
}
