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
}
