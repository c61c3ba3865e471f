package app.ui.click2;

import androidx.lifecycle.p_2;

import common.Resource;

public final class ViewStateUtils {
    /**
     * This unconditionally replaces the current value with a fresh Loading, whatever state it
     * held.
     */
    public static void resetState(p_2 liveData) {
        liveData.k(new Resource.Loading<>());
    }
}
