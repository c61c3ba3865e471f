package viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import newspapers.NewspapersProvider;

/**
 * The search popup: the titles whose names match the typed text, within the filter's service.
 * When the current service changes the same text is searched again there
 * (app.callbacks3.CallbackDispatcher kind 27). Not popup.PopupController (an article link block).
 */
public class PopupController {
    /** What the popup searches: the filter carries the text (searchText) and the service. */
    public static final class State {
        public final NewspaperFilter filter = new NewspaperFilter();
    }

    public final State state = new State();
    public final MutableLiveData<Resource<List<CatalogItem>>> results = new MutableLiveData<>();
    private final NewspapersProvider provider;
    private Disposable running;

    public PopupController(NewspapersProvider provider) {
        this.provider = provider;
    }

    /** Searches the titles for the text; a search still running is dropped. */
    public void search(String text) {
        state.filter.searchText = text;
        if (running != null) {
            running.dispose();
        }
        Resource<List<CatalogItem>> current = results.getValue();
        results.setValue(new Resource.Loading<>(current != null ? current.getData() : null));
        running = provider.getNewspapers(state.filter.clone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> results.setValue(new Resource.Success<>(items)),
                        error -> results.setValue(new Resource.Error<>(error.getMessage(), true)));
    }
}
