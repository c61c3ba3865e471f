package app.dataquery;

import app.dqcache.ResponseCache;

/**
 * Asks the content server's service commands; the answers it got are kept in its cache
 * (app.callbacks4.ReadingPipelineFunction kind 1 maps and caches them).
 */
public class DataQueryClient {
    public final ResponseCache cache = new ResponseCache();
}
