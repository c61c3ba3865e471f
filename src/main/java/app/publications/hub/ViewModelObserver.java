/*
 * Acts as a LiveData observer with three modes chosen by the constructor and stored in kind,
 * casting target and argument back on each onChanged call. Mode 0 builds the service spinner of a
 * publication details header from a CatalogItem. Mode 1 shows a search Resource's status in the
 * results view's LoadingStatusView. Mode 2 recomputes a Boolean into a MediatorLiveData from the
 * search view model's current state and ignores the emitted value.
 */
package app.publications.hub;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.view.SearchResultsPublicationsView;
import com.evsanor.dravino.android.publications.view.ServiceSelectionFrameLayout;
import com.evsanor.dravino.android.view.LoadingStatusView;

import app.callbacks2.ArticleSearchViewModel;
import app.callbacks2.PublicationDetailsViewModel;
import app.data.CatalogServices;
import com.evsanor.dravino.android.core.Resource;
import app.injection.AppContext;
import app.ui.Dimens;
import app.status.ArrayUtils;

import java.util.ArrayList;

public final class ViewModelObserver implements Observer<Object> {
    /**
     * Selects the branch of onChanged: 0, 1, or anything else for the default branch. It is set
     * only by the constructors.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0: {
                final DetailsViewHolder detailsViewHolder = (DetailsViewHolder) this.target;
                final PublicationDetailsViewModel publicationDetailsViewModel = (PublicationDetailsViewModel) this.argument;
                final CatalogItem catalogItem = (CatalogItem) o;
                final ArrayList list = new ArrayList<>();
                final CatalogServices.Selection selection = new CatalogServices.Selection();
                selection.serviceName = catalogItem.serviceName;
                // collect fills list from the catalog item. selection goes in seeded with the
                // item's service name, and its service field is read below as a fallback.
                CatalogServices.collect(catalogItem, null, list, selection);
                final ServiceSelectionFrameLayout serviceSelectionFrameLayout = (ServiceSelectionFrameLayout) detailsViewHolder.itemView.findViewById(R.id.service_selection_root);
                final Spinner spinner = (Spinner) detailsViewHolder.itemView.findViewById(R.id.service_spinner);
                // The spinner appears only when the view model has no fixed service and there are
                // at least two services to pick from; the bottom padding then adds the vertical
                // cell spacing. 0 is View.VISIBLE.
                if (publicationDetailsViewModel.getFixedService() == null && list.size() > 1) {
                    spinner.setVisibility(0);
                    serviceSelectionFrameLayout.setPadding(0, 0, 0,
                            detailsViewHolder.itemView.getContext().getResources()
                                    .getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing));
                    final ArrayAdapter adapter = new ArrayAdapter(detailsViewHolder.itemView.getContext(),
                            android.R.layout.simple_spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                    spinner.setOnItemSelectedListener(new ServiceSelectionListener(adapter, publicationDetailsViewModel));
                    // selected service, else the catalog default, else the app-wide default
                    Service service = publicationDetailsViewModel.selectedService.getValue();
                    if (service == null) {
                        service = selection.service;
                        if (service == null) {
                            service = AppContext.get().services().getDefault();
                        }
                    }
                    // Positions the spinner without animation at the index
                    // ArrayAdapter.getPosition finds for the service by equals.
                    spinner.setSelection(adapter.getPosition(service), false);
                }
                else {
                    // Hides the spinner (8 is View.GONE) and zeroes the padding when a single or
                    // fixed service leaves nothing to choose.
                    spinner.setVisibility(8);
                    serviceSelectionFrameLayout.setPadding(0, 0, 0, 0);
                }
                return;
            }
            case 1: {
                final SearchResultsPublicationsView searchResultsPublicationsView = (SearchResultsPublicationsView) this.target;
                final Context context = (Context) this.argument;
                final Resource resource = (Resource) o;
                // Null emissions are ignored; otherwise the status view shows the resource's state
                // with the searching text.
                if (resource != null) {
                    final LoadingStatusView loadingStatusView = searchResultsPublicationsView.loadingStatusView;
                    ArrayUtils.bindStatus(resource, loadingStatusView, context.getResources().getString(R.string.searching));
                }
                return;
            }
            default: {
                final MediatorLiveData<Boolean> mediatorLiveData = (MediatorLiveData<Boolean>) this.target;
                final ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) this.argument;
                final Boolean a = articleSearchViewModel.hasResults.getValue();
                // A missing hasResults value counts as false.
                final boolean hasResults = a == null ? Boolean.FALSE : a;
                boolean b = true;
                // In the Articles section the result is true unless lastQuery is blank; in any
                // other section it follows hasResults. Example: Articles with a non-blank query
                // gives true even while hasResults is false.
                if (articleSearchViewModel.selectedSection.getValue() == SearchPagerAdapter.ResultsSection.Articles) {
                    if (Dimens.isBlank(articleSearchViewModel.lastQuery)) {
                        b = false;
                    }
                }
                else {
                    b = hasResults;
                }
                mediatorLiveData.setValue(b);
                return;
            }
        }
    }

    public ViewModelObserver(final MediatorLiveData<Boolean> target, final ArticleSearchViewModel argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public ViewModelObserver(final SearchResultsPublicationsView target, final Context argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public ViewModelObserver(final DetailsViewHolder target, final PublicationDetailsViewModel argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

}
