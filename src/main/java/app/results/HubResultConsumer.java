package app.results;

import java.util.List;

import app.callbacks2.HubViewModel;
import io.reactivex.functions.Consumer;

/**
 * Takes the catalog titles of an issues hub's publications (HubLoadCallable) into the view model's
 * title slots that are still empty; a slot already set from the publication's own issues keeps it.
 */
public final class HubResultConsumer implements Consumer<List<String>> {

    public final HubViewModel viewModel;

    public HubResultConsumer(HubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<String> catalogTitles) {
        List<String> titles = viewModel.titles;
        if (titles == null) {
            return;
        }
        int count = Math.min(titles.size(), catalogTitles.size());
        for (int i = 0; i < count; i++) {
            String title = titles.get(i);
            if (title == null || title.isEmpty()) {
                titles.set(i, catalogTitles.get(i));
            }
        }
    }
}
