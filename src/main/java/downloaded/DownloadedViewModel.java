package downloaded;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the downloaded-items list: how many of its rows are visible now. The list's scroll
 * callback posts the count from the layout manager's first and last visible positions
 * (app.dispatch.DispatchRunnable kind 10); the screen observes it as LiveData.
 */
public class DownloadedViewModel extends ViewModel {

    /** A LiveData value that may be set from any thread with {@link #post}. */
    public static final class LiveValue<T> extends MutableLiveData<T> {
        public void post(T value) {
            postValue(value);
        }
    }

    /** Number of list rows visible on screen. */
    public final LiveValue<Integer> visibleItemCount = new LiveValue<>();
}
