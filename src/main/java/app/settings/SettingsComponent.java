package app.settings;

import app.injection.ContextModule;
import app.injection.EmptyController;
import app.viewmodel.ViewModelModule;

/**
 * The settings feature's component, built at start (app.di.AppStartup) from the app's
 * dependencies and the modules it binds with; {@link SettingsFeature.Provider} holds it.
 */
public final class SettingsComponent {
    public final ContextModule dependencies;
    public final EmptyController controller;
    public final ViewModelModule viewModelModule;

    public SettingsComponent(ContextModule dependencies, EmptyController controller, ViewModelModule viewModelModule) {
        this.dependencies = dependencies;
        this.controller = controller;
        this.viewModelModule = viewModelModule;
    }
}
