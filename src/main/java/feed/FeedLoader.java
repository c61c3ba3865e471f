package feed;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import requests.RequestBuilder;

/**
 * Loads a feed page from the content server as a {@link RequestBuilder} describes it and posts
 * the answer (or the failure) to {@link #feed}. A load started while another runs replaces it.
 * app.dispatch.ActionCallback kind 8 reloads the feed (refresh = true) when the user's
 * subscription status changes, since what the feed shows may depend on it.
 */
public class FeedLoader {

    public final MutableLiveData<Resource<JsonElement>> feed = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable current;

    /**
     * Loads the page {@code builder} describes; {@code refresh} starts again from the first page
     * and keeps what is shown until the answer arrives.
     */
    public void load(RequestBuilder builder, boolean refresh) {
        if (refresh) {
            builder.firstPage();
        }
        if (current != null) {
            disposables.remove(current);
        }
        ApiRequest request = new ApiRequest(builder.service, builder.path);
        request.addParameter("offset", String.valueOf(builder.offset));
        request.addParameter("limit", String.valueOf(builder.limit));
        current = request.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> feed.setValue(new Resource.Success<>(json)),
                        error -> feed.setValue(new Resource.Error<>(error.getMessage(), true)));
        disposables.add(current);
    }

    /** Stops any load in flight. */
    public void clear() {
        disposables.clear();
        current = null;
    }
}
