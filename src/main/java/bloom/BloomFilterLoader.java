package bloom;

import app.dispatch.CallbackAdapter;

import io.reactivex.Observable;

/**
 * Loads the service's Bloom filter (the server's "get-bloom-filter" command, its "bf" text) and keeps
 * it in {@link #filter}. app.dispatch.CallbackAdapter kind 23 runs the request when {@link #load()} is
 * subscribed to; BloomFilterTextListener decodes the text and emits it.
 */
public class BloomFilterLoader {

    /** The last filter loaded (its bit array), null before the first load. */
    public volatile byte[] filter;

    /** The filter's bits, requested from the current service on subscription. */
    public Observable<byte[]> load() {
        return Observable.create(new CallbackAdapter(this));
    }
}
