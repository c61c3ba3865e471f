package app.publications.ui;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;

import app.catalog2.CatalogCategory;
import adapters.HubCategoryAdapter;

/**
 * Forwards category choices to the listener the view holds at call time. The choice is dropped
 * when there is none.
 */
public final class PublicationsFilterListener implements HubCategoryAdapter.PublicationsFilterCallback {

    public final PublicationsFilterView view;

    public PublicationsFilterListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public void onCategorySelected(CatalogCategory category, NewspaperFilter filter) {
        PublicationsFilterView.Listener listener = view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, filter);
        }
    }
}
