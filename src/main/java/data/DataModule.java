package data;

import app.callbacks4.TrialEligibilityRepository;
import services.ServiceRepository;

/**
 * The components' module of the content source's repositories (AppContext.contentSource; the
 * start hands it to the content and app components): builds the repositories that read the
 * content services.
 */
public final class DataModule {

    /** Whether the account of a content service may still start a free trial. */
    public TrialEligibilityRepository provideTrialEligibility(ServiceRepository services) {
        return new TrialEligibilityRepository(services);
    }
}
