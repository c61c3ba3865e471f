package home;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;
import com.google.gson.JsonElement;

import app.callbacks4.HomeFeedApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The home screen's presenter: the first page of the home feed (v1/homefeed/items through
 * HomeFeedApi) in {@link #feed}. refresh() loads it again (also when the smart flow changes:
 * app.callbacks3.CallbackDispatcher kind 11).
 */
public class HomePresenter {

    /** Items of the first page of the feed. */
    public static final int PAGE_SIZE = 20;

    /** The feed's state: loading (with the last page), loaded, or failed. */
    public final MutableLiveData<Resource<JsonElement>> feed = new MutableLiveData<>(new Resource.Idle<>());
    private Disposable loading;

    /** Loads the first page of the feed again; a load under way is replaced. */
    public void refresh() {
        if (loading != null) {
            loading.dispose();
        }
        Resource<JsonElement> current = feed.getValue();
        feed.setValue(new Resource.Loading<>(current == null ? null : current.data));
        loading = HomeFeedApi.buildHomefeedRequest(0, null, null, PAGE_SIZE, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> feed.setValue(new Resource.Success<>(page)),
                        failure -> feed.setValue(new Resource.Error<>(failure.getMessage(), true)));
    }
}
