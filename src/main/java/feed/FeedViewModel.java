package feed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks4.HomeFeedApi;

import com.evsanor.dravino.android.core.Resource;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The home feed's items, page by page, from the server's home feed (app.callbacks4.HomeFeedApi).
 * app.dispatch.CallbackAdapter (ContentNotifier.Listener) reloads the first page when the content
 * changed.
 */
public class FeedViewModel extends ViewModel {

    /** Items asked for per page. */
    public static final int PAGE_SIZE = 20;

    public final MutableLiveData<Resource<JsonElement>> items = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** The paging token of the last page loaded (null before the first). */
    private String token;

    /** Loads page {@code page} (0 = the first, which starts over); {@code force} asks again while one runs. */
    public void load(int page, boolean force) {
        if (!force && items.getValue() instanceof Resource.Loading) {
            return;
        }
        if (page == 0) {
            token = null;
        }
        items.setValue(new Resource.Loading<>());
        disposables.add(HomeFeedApi.buildHomefeedRequest(page == 0 ? 0 : 1, token, null, PAGE_SIZE, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    if (json != null && json.isJsonObject() && json.getAsJsonObject().has("nextToken")
                            && !json.getAsJsonObject().get("nextToken").isJsonNull()) {
                        token = json.getAsJsonObject().get("nextToken").getAsString();
                    }
                    items.setValue(new Resource.Success<>(json));
                }, error -> items.setValue(new Resource.Error<>(error.getMessage(), true))));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
