package library;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryState;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.injection.AppContext;

/**
 * The user's library screen: the held issues in library order ({@link NewspaperSorter}) as
 * {@link #itemsData}, and the screen's state as {@link #state}: loading while the library is being
 * loaded, empty without items, else the items. Both are rebuilt when the library changes
 * (app.callbacks2.DispatchingListener kind 17, app.ui.CallbackDispatcher kind 22).
 */
public class LibraryPresenter extends ViewModel {
    /** The screen this presenter serves; null when made by the view-model factory. */
    public final LibraryView view;
    public final MutableLiveData<Resource<List<Newspaper>>> state = new MutableLiveData<>();
    public final MutableLiveData<List<Newspaper>> itemsData = new MutableLiveData<>();

    public LibraryPresenter() {
        this(null);
    }

    public LibraryPresenter(LibraryView view) {
        this.view = view;
    }

    /** Fills the items and the state for the first time (postValue: it may run off the main thread). */
    public void start() {
        itemsData.postValue(buildItems());
        state.postValue(buildState());
    }

    /** The held issues, in library order. */
    public List<Newspaper> buildItems() {
        List<Newspaper> items = new ArrayList<>(AppContext.get().myLibrary().getNewspapers());
        Collections.sort(items, new NewspaperSorter());
        return items;
    }

    /** Loading (with what is held so far) while the library loads; Empty without items; else Success. */
    public Resource<List<Newspaper>> buildState() {
        List<Newspaper> items = buildItems();
        if (MyLibraryState.inProgress) {
            return new Resource.Loading<>(items);
        }
        if (items.isEmpty()) {
            return new Resource.Empty<>();
        }
        return new Resource.Success<>(items);
    }
}
