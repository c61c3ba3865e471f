package app.callbacks3;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import offers.PurchaseOffer;

/**
 * The onboarding's payment step: buys an offer for the user's account and shows the outcome
 * through {@link #purchaseState} (loading, then whether the offer was bought, or the error:
 * DispatchingCallback kind 19).
 */
public class OnboardingPaymentsViewModel extends ViewModel {
    public final MutableLiveData<Resource<Boolean>> purchaseState = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void purchase(Activity activity, PurchaseOffer offer, Service service) {
        purchaseState.setValue(new Resource.Loading<>());
        disposables.add(Single.<Boolean>create(emitter ->
                        offer.purchase(activity, service, true, null, emitter::onSuccess))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bought -> purchaseState.setValue(new Resource.Success<>(bought)),
                        new DispatchingCallback(this)));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
