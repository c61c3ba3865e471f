package app.ui.click2;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;

public final class ViewStateUtils {
    /**
     * This unconditionally replaces the current value with a fresh Loading, whatever state it
     * held.
     */
    public static void resetState(MutableLiveData liveData) {
        liveData.setValue(new Resource.Loading<>());
    }

    /** {@link #resetState} under the name the subscription screen's view model calls. */
    public static void clear(MutableLiveData liveData) {
        resetState(liveData);
    }

    /** Hands the held value to the observers again (e.g. stored search results shown anew), unchanged. */
    public static <T> void refresh(MutableLiveData<T> liveData) {
        liveData.setValue(liveData.getValue());
    }
}
