package factories;

import app.catalog3.CatalogViewModel;
import services.ResourceProvider;

import javax.inject.Provider;

/**
 * One factory class for several single-dependency bindings of the app component; the kind picks
 * the product. 7 = the catalog view model, built from the resource provider.
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class IndexedFactory implements Provider {
    public static final int CATALOG = 7;

    private final Provider<?> dependency;
    private final int kind;

    public IndexedFactory(Provider<?> dependency, int kind) {
        this.dependency = dependency;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case CATALOG:
                return new CatalogViewModel((ResourceProvider) dependency.get());
            default:
                throw new IllegalStateException("unknown binding kind " + kind);
        }
    }
}
