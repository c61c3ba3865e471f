package viewmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A ViewModel that owns the subscriptions it starts; they end when the model is cleared.
 */
public abstract class BaseViewModel extends ViewModel {

    public final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public void onCleared() {
        subscriptions.clear();
        super.onCleared();
    }
}
