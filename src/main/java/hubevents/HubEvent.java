package hubevents;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * What happened in the publications hub, for its screen (PublicationViewModel.events). Each event is
 * handled once: the screen marks it {@link #handled} and skips it when it is delivered again (after a
 * configuration change).
 */
public abstract class HubEvent {

    public boolean handled;

    /** The hub started loading: the screen shows its progress. */
    public static final class Loading extends HubEvent {
    }

    /** The hub's content was loaded: the screen refreshes its feed for the session's service. */
    public static final class Loaded extends HubEvent {
    }

    /** The reader opened the hub's feed. */
    public static final class FeedOpened extends HubEvent {
    }

    /** The stream of a hub's events; the last one is kept for the screen that observes it next. */
    public static final class Events extends MutableLiveData<HubEvent> {

        /** Posts an event from any thread; on the main thread observers get it at once. */
        public void post(HubEvent event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(event);
            } else {
                postValue(event);
            }
        }
    }
}
