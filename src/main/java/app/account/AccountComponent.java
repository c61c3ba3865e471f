package app.account;

import app.injection.ContextModule;
import app.injection.EmptyController;
import app.modules.CoreModule;
import app.viewmodel.ViewModelModule;

/**
 * The account feature's component, built at start (app.di.AppStartup) from the app's
 * dependencies and the modules it binds with; {@link AccountFeature.Provider} holds it.
 */
public final class AccountComponent {
    public final ContextModule dependencies;
    public final EmptyController controller;
    public final CoreModule coreModule;
    public final ViewModelModule viewModelModule;

    public AccountComponent(ContextModule dependencies, EmptyController controller, CoreModule coreModule,
            ViewModelModule viewModelModule) {
        this.dependencies = dependencies;
        this.controller = controller;
        this.coreModule = coreModule;
        this.viewModelModule = viewModelModule;
    }
}
