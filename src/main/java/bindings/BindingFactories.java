package bindings;

import androidx.lifecycle.ViewModel;

import cache.BookmarkCache;
import injection.ViewModelFactory;
import store.LibraryStore;
import viewmodels.ViewModelProviderHolder;

import java.util.Map;

import javax.inject.Provider;

/** Static binding factories of the app component. */
public final class BindingFactories {
    private BindingFactories() {
    }

    /** The view-model factory binding over the component's finished view-model map. */
    public static Provider<ViewModelFactory> createViewModelFactory(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        return ViewModelProviderHolder.createFactory(viewModelProviders);
    }

    /** The bookmark cache binding, kept with the user's library. */
    public static Provider<BookmarkCache> createBookmarkCache(Provider<LibraryStore> library) {
        return () -> new BookmarkCache(library.get());
    }
}
