package accounts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Service;

/**
 * The state of the accounts screen: the account (service) whose check failed for the first time
 * this run, so the screen can tell the user (ActionHandler kind 26 sets it once per service).
 */
public class AccountsViewModel extends ViewModel {

    public final MutableLiveData<Service> failedService = new MutableLiveData<>();
}
