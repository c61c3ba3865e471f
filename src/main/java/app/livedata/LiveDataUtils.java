package app.livedata;

import androidx.lifecycle.MutableLiveData;

/** Small helpers for LiveData values. */
public final class LiveDataUtils {
    private LiveDataUtils() {
    }

    /** Drops the value: observers get null, which the screens take as "nothing to show". */
    public static void clear(MutableLiveData<?> liveData) {
        liveData.setValue(null);
    }
}
