package app.search;

import app.data.DataModule;
import app.domain.DomainModule;
import app.injection.ContextModule;

/**
 * The search feature's component, built at start (app.di.AppStartup) from its own module, the
 * app's dependencies and the domain and data modules it binds with; {@link SearchFeature.Provider}
 * holds it.
 */
public final class SearchComponent {
    public final SearchModule searchModule;
    public final ContextModule dependencies;
    public final DomainModule domainModule;
    public final DataModule dataModule;

    public SearchComponent(SearchModule searchModule, ContextModule dependencies, DomainModule domainModule,
                           DataModule dataModule) {
        this.searchModule = searchModule;
        this.dependencies = dependencies;
        this.domainModule = domainModule;
        this.dataModule = dataModule;
    }
}
