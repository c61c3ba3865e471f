package app.mapping;

/**
 * Module of the content component that supplies its response mappers. Like the app's other
 * modules (CoreModule, ViewModelModule, DataModule, DomainModule) it is created with the id the
 * start code gives it, which names the module in the component's graph.
 */
public final class MapperModule {

    public final int id;

    public MapperModule(int id) {
        this.id = id;
    }
}
