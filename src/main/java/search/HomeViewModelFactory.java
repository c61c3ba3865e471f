package search;

import javax.inject.Provider;

/** The content component's binding of the search home view model (no dependencies: one shared factory). */
public final class HomeViewModelFactory implements Provider<HomeViewModel> {
    @Override
    public HomeViewModel get() {
        return new HomeViewModel();
    }

    public static final class InstanceHolder {
        public static final HomeViewModelFactory INSTANCE = new HomeViewModelFactory();
    }
}
