package app.search;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.PublicationsViewModel;
import io.reactivex.functions.Consumer;

/**
 * The end of the publications hub's toolbar search (PublicationsToolbarListener.onSearchQuery): the
 * publications found take the place of the hub's sections (a cleared search shows the loaded
 * sections again, PublicationsViewModel.showLoadedSections).
 */
public final class SectionsSearchConsumer implements Consumer<List<CatalogItem>> {

    private final PublicationsViewModel viewModel;

    public SectionsSearchConsumer(List<?> sections, PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<CatalogItem> found) {
        List<HubItem.Newspaper> titles = new ArrayList<>();
        for (CatalogItem item : found) {
            titles.add(new HubItem.Newspaper(item, true, true, false, false));
        }
        List<Object> rows = new ArrayList<>();
        rows.add(new HubItemView.PublicationsRow(titles));
        viewModel.sections.setValue(new Resource.Success<>(rows));
    }
}
