package app.publications.hub;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evsanor.dravino.android.core.Service;

import app.callbacks2.PublicationDetailsViewModel;
import app.injection.AppContext;

/**
 * The service spinner of a publication's details (ViewModelObserver kind 0): picking another service
 * makes it the details' service, remembers it as the preferred service of this title (the preference
 * PREFER_SERVICE_KEY + cid that PublicationDetailsViewModel.refreshServices reads) and loads the
 * title again from it. Selecting the service already shown changes nothing; the spinner's initial
 * selection, made before any service was chosen, only records the shown service.
 */
public final class ServiceSelectionListener implements AdapterView.OnItemSelectedListener {

    public final ArrayAdapter<?> adapter;
    public final PublicationDetailsViewModel viewModel;

    public ServiceSelectionListener(ArrayAdapter<?> adapter, PublicationDetailsViewModel viewModel) {
        this.adapter = adapter;
        this.viewModel = viewModel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Service service = (Service) adapter.getItem(position);
        Service shown = viewModel.selectedService.getValue();
        if (service == null || service.equals(shown)) {
            return;
        }
        viewModel.selectedService.setValue(service);
        // The spinner's first selection (nothing chosen yet) only records the service shown.
        if (shown == null) {
            return;
        }
        String cid = viewModel.cid;
        if (cid != null) {
            AppContext.get().settings().preferences.edit()
                    .putLong(PublicationDetailsViewModel.PREFER_SERVICE_KEY + cid, service.getId()).apply();
            viewModel.reload(cid);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
