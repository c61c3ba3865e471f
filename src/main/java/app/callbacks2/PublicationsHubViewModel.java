package app.callbacks2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The model of the publications hub screen (PublicationsFragment): what its toolbar shows for the
 * filter being browsed.
 */
public class PublicationsHubViewModel extends ViewModel {

    /** The toolbar data of the filter browsed: its title. */
    public static final class FilterData {
        public final String title;

        public FilterData(String title) {
            this.title = title;
        }
    }

    /** The filter data the hub's toolbar is bound to (HubEventObserver kind 0). */
    public final MutableLiveData<FilterData> filterData = new MutableLiveData<>();
}
