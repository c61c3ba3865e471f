package pages;

import app.callbacks2.HubViewModel;
import app.callbacks2.PublicationsViewModel;
import app.config.AppConfig;
import search.FeedViewModel;
import services.ResourceProvider;
import services.ServiceRepository;

import javax.inject.Provider;

/**
 * The content component's three-dependency view-model bindings (the kind picks the product):
 * 5 = the search feed (resources, configuration, services), 6 = the publications list, 7 = the hub
 * (resources from the second dependency).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class CombinedFactory implements Provider {
    private final Provider<?> first;
    private final Provider<?> second;
    private final Provider<?> third;
    private final int kind;

    public CombinedFactory(Provider<?> first, Provider<?> second, Provider<?> third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 5:
                return new FeedViewModel((ResourceProvider) first.get(), (AppConfig) second.get(), (ServiceRepository) third.get());
            case 6:
                return new PublicationsViewModel();
            case 7:
                return new HubViewModel((ResourceProvider) second.get());
            default:
                throw new IllegalStateException("unknown binding kind " + kind);
        }
    }
}
