package tracking;

import androidx.lifecycle.ViewModel;

/** The reading tracker's view model (a key of the content component's view-model map). */
public final class TrackerViewModel extends ViewModel {
}
