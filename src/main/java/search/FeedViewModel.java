package search;

import androidx.lifecycle.ViewModel;

import app.config.AppConfig;
import services.ResourceProvider;
import services.ServiceRepository;

/** The search feed's view model: the user's services, the app configuration and its resources. */
public final class FeedViewModel extends ViewModel {
    public final ResourceProvider resources;
    public final AppConfig config;
    public final ServiceRepository services;

    public FeedViewModel(ResourceProvider resources, AppConfig config, ServiceRepository services) {
        this.resources = resources;
        this.config = config;
        this.services = services;
    }
}
