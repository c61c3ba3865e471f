package updates;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;

/** Puts Resource states into LiveData from any thread. */
public final class ResourceUpdates {

    private ResourceUpdates() {
    }

    /**
     * Publishes Loading (keeping {@code data}) in {@code liveData}: at once on the main thread,
     * posted to it from any other.
     */
    public static <T> void postLoading(final T data, final boolean loadingMore, final int mask,
            final MutableLiveData<Resource<T>> liveData) {
        final Resource<T> loading = new Resource.Loading<>(data, loadingMore, mask);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(loading);
        } else {
            liveData.postValue(loading);
        }
    }
}
