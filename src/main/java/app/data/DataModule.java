package app.data;

/**
 * Module of the service and search components that supplies their data sources (repositories). Like the app's other modules (CoreModule, ViewModelModule, DataModule, DomainModule,
 * app.mapping.MapperModule) it is created with the id the start code (app.di.AppStartup) gives
 * it, which names the module in the component's graph; the component's factories read the
 * module's {@link #id} to pick which of the module's bindings they build.
 */
public final class DataModule {

    public final int id;

    public DataModule(int id) {
        this.id = id;
    }
}
