package app.modules;

/**
 * Module of the app's components that supplies their core bindings (context, configuration, services). Like the app's other modules (CoreModule, ViewModelModule, DataModule, DomainModule,
 * app.mapping.MapperModule) it is created with the id the start code (app.di.AppStartup) gives
 * it, which names the module in the component's graph; the component's factories read the
 * module's {@link #id} to pick which of the module's bindings they build.
 */
public final class CoreModule {

    public final int id;

    public CoreModule(int id) {
        this.id = id;
    }
}
