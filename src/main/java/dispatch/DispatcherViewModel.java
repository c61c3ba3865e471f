package dispatch;

import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.net.Confirm3DSService;

/** The view model that dispatches the payment screens' requests; 3-D Secure confirmations go to its service. */
public final class DispatcherViewModel extends ViewModel {
    public final Confirm3DSService confirmService;

    public DispatcherViewModel(Confirm3DSService confirmService) {
        this.confirmService = confirmService;
    }
}
