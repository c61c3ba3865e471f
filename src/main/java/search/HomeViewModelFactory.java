package search;

import javax.inject.Provider;

import app.callbacks2.HomeViewHolder;

/** The content component's binding of the local store hub's view model (no dependencies: one shared factory). */
public final class HomeViewModelFactory implements Provider<HomeViewHolder> {
    @Override
    public HomeViewHolder get() {
        return new HomeViewHolder();
    }

    public static final class InstanceHolder {
        public static final HomeViewModelFactory INSTANCE = new HomeViewModelFactory();
    }
}
