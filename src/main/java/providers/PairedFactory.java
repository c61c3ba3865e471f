package providers;

import app.config.AppConfig;
import com.evsanor.dravino.android.core.ReadingPrefs;
import downloads.DownloadManagerFactory;

import javax.inject.Provider;

/**
 * The app component's two-dependency bindings (the kind picks the product): 2 = the downloads view
 * model (reading preferences, app configuration).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class PairedFactory implements Provider {
    public static final int DOWNLOADS = 2;

    private final Provider<?> first;
    private final Provider<?> second;
    private final int kind;

    public PairedFactory(Provider<?> first, Provider<?> second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == DOWNLOADS) {
            return new DownloadManagerFactory((ReadingPrefs) first.get(), (AppConfig) second.get());
        }
        throw new IllegalStateException("unknown binding kind " + kind);
    }
}
