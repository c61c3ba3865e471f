package search;

import androidx.lifecycle.ViewModel;

import services.ResourceProvider;

/** The search filter screen's view model. */
public final class FilterViewModel extends ViewModel {
    public final ResourceProvider resources;

    public FilterViewModel(ResourceProvider resources) {
        this.resources = resources;
    }
}
