/*
 * Passes a country picked in the country adapter on to the PublicationsFilterView's current
 * listener, along with the newspaper filter it applies to.
 */
package app.publications.ui;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;

import app.catalog2.CountryInfo;
import adapters.CountryAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperFilterListener implements CountryAdapter.NewspaperFilterCallback {

    public final PublicationsFilterView view;

    public NewspaperFilterListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public void onCountrySelected(CountryInfo country, NewspaperFilter filter) {
        // A null filter fails here, before the view's listener is reached.
        Intrinsics.checkNotNullParameter(filter, "filter");
        PublicationsFilterView.Listener listener = view.getListener();
        // With no listener set the choice is dropped without error.
        if (listener != null) {
            listener.onCountrySelected(country, filter);
        }
    }
}
