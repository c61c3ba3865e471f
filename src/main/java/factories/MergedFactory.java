package factories;

import android.content.Context;

import app.catalog.BundleViewModel;
import app.config.AppConfig;
import app.injection.AppContext;
import collections.CollectionViewModel;
import publication.hub.PublicationViewModel;
import services.ResourceProvider;
import ui.publications.PublicationsViewModel;

import javax.inject.Provider;

/**
 * One factory class for several bindings of the app component (the kind picks the product):
 * 0 = the app configuration (from the context binding), 3..6 = the view models built from the
 * resource provider (3 collection, 4 publication, 5 publications list, 6 bundle).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class MergedFactory implements Provider {
    public static final int APP_CONFIG = 0;
    public static final int COLLECTION = 3;
    public static final int PUBLICATION = 4;
    public static final int PUBLICATIONS = 5;
    public static final int BUNDLE = 6;

    private final Provider<?> dependency;
    private final int kind;

    public MergedFactory(Provider<?> dependency, int kind) {
        this.dependency = dependency;
        this.kind = kind;
    }

    /** The app configuration binding; depends on the context binding (the app must be set up). */
    public static MergedFactory create(Provider<Context> context) {
        return new MergedFactory(context, APP_CONFIG);
    }

    @Override
    public Object get() {
        switch (kind) {
            case APP_CONFIG:
                return appConfig();
            case COLLECTION:
                return new CollectionViewModel(resources());
            case PUBLICATION:
                return new PublicationViewModel(resources());
            case PUBLICATIONS:
                return new PublicationsViewModel(resources());
            case BUNDLE:
                return new BundleViewModel(resources());
            default:
                throw new IllegalStateException("unknown binding kind " + kind);
        }
    }

    private AppConfig appConfig() {
        return AppContext.getInstance().getAppConfiguration();
    }

    private ResourceProvider resources() {
        return (ResourceProvider) dependency.get();
    }
}
