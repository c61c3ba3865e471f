package state;

import androidx.lifecycle.MutableLiveData;

/** Holds data and publishes the state built from it on liveState. */
public abstract class StateHolder {
    public final MutableLiveData<Object> liveState = new MutableLiveData<>();

    public MutableLiveData<Object> getLiveState() {
        return liveState;
    }

    /** The state for the current data. */
    public abstract Object buildState();
}
