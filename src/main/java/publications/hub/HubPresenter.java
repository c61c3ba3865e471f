package publications.hub;

import com.evsanor.dravino.android.core.Service;

import app.injection.AppContext;
import publication.hub.PublicationViewModel;

/**
 * Loads the hub screen's content for a service: when the hub's content was loaded again
 * (HubEvent.Loaded), the screen asks it to load the session's service. The hub shows the current
 * service's publications, so loading that service reloads the hub's view model; another service is
 * left to the screen that shows it.
 */
public final class HubPresenter {

    public final PublicationViewModel viewModel;

    public HubPresenter(PublicationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void loadService(Service service) {
        Service current = AppContext.get().serviceManager().getCurrentService();
        if (service != null && service.equals(current)) {
            viewModel.reload();
        }
    }
}
