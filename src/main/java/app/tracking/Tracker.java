package app.tracking;

import androidx.lifecycle.MutableLiveData;

/**
 * Tracks a purchase's time: each check of the purchase posts a {@link TrackerState.Update} to
 * {@link #state}, which the screen observes.
 */
public final class Tracker {

    public final MutableLiveData<TrackerState> state = new MutableLiveData<>();
}
