package modules;

import javax.inject.Provider;

import app.callbacks4.TrialEligibilityRepository;
import data.DataModule;
import services.ServiceRepository;

/**
 * The components' binding of the trial-eligibility repository: made by the content-source module
 * from the content services, each time it is asked for.
 */
public final class ModuleDependencyProvider implements Provider<TrialEligibilityRepository> {
    private final DataModule module;
    private final Provider<ServiceRepository> services;

    public ModuleDependencyProvider(DataModule module, Provider<ServiceRepository> services) {
        this.module = module;
        this.services = services;
    }

    @Override
    public TrialEligibilityRepository get() {
        return module.provideTrialEligibility(services.get());
    }
}
