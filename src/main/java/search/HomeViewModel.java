package search;

import androidx.lifecycle.ViewModel;

/** The search home screen's view model (a key of the content component's view-model map). */
public final class HomeViewModel extends ViewModel {
}
