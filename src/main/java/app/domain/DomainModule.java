package app.domain;

/**
 * Module of the service and search components that supplies their use cases (domain logic). Like the app's other modules (CoreModule, ViewModelModule, DataModule, DomainModule,
 * app.mapping.MapperModule) it is created with the id the start code (app.di.AppStartup) gives
 * it, which names the module in the component's graph; the component's factories read the
 * module's {@link #id} to pick which of the module's bindings they build.
 */
public final class DomainModule {

    public final int id;

    public DomainModule(int id) {
        this.id = id;
    }
}
