/*
 * Passes a language choice from the language adapter to whatever listener the filter view holds
 * when the click happens.
 */
package app.publications.ui;

import app.catalog2.Language;
import app.publications.hub.LanguageAdapter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;

import kotlin.jvm.internal.Intrinsics;

public final class ListFilterRelay implements LanguageAdapter.LanguageClickListener {

    public final PublicationsFilterView publicationsFilterView;

    public ListFilterRelay(PublicationsFilterView filterView) {
        this.publicationsFilterView = filterView;
    }

    @Override
    public void onLanguageSelected(Language languageCatalogInfo, NewspaperFilter filter) {
        // Only the filter is checked for null; the language value is forwarded as received, even
        // when it is null.
        Intrinsics.checkNotNullParameter(filter, "filter");
        // The listener is looked up on every call, so a listener set or cleared later takes effect
        // at once. With no listener the selection is dropped.
        PublicationsFilterView.Listener listener = publicationsFilterView.getListener();
        if (listener != null) {
            listener.onLanguageSelected(languageCatalogInfo, filter);
        }
    }
}
