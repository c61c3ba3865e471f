package app.search;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.PublicationsViewModel;
import io.reactivex.functions.Consumer;

/**
 * The end of the publications hub's toolbar search (PublicationsToolbarListener.onSearchQuery):
 * the publications found are shown with the hub's sections loaded when the search started, after
 * them, as the hub's new sections state.
 */
public final class SectionsSearchConsumer implements Consumer<List<CatalogItem>> {

    private final List<?> sections;
    private final PublicationsViewModel viewModel;

    public SectionsSearchConsumer(List<?> sections, PublicationsViewModel viewModel) {
        this.sections = sections;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<CatalogItem> found) {
        List<Object> combined = new ArrayList<>(sections);
        combined.addAll(found);
        viewModel.sections.setValue(new Resource.Success<>(combined));
    }
}
