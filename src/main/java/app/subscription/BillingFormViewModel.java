package app.subscription;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the billing form screen: whether a request is running, and the error text to show
 * (app.dispatch.ActionHandler kind 7 posts both when a request fails unexpectedly).
 */
public class BillingFormViewModel extends ViewModel {
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<String> error = new MutableLiveData<>();
}
