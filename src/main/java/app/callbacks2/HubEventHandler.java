/*
 * Handles two kinds of callback for a publication details view model, chosen by the constructor's
 * kind. Kind 0 receives a pair whose first element is an article wrapper and, when the conditions
 * hold, starts loading that article and hands the loaded value to a ViewModelConsumer of kind 1.
 * Every other kind publishes the received resource to the view model's result LiveData.
 */
package app.callbacks2;

import android.util.Pair;

import com.evsanor.dravino.android.core.Service;

import app.download.ArticleWrapper;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.Resource;
import app.task.DownloadTask;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class HubEventHandler implements DownloadTask.Listener, Consumer {

	public final int kind;

	public final PublicationDetailsViewModel viewModel;

	@Override
	public final void accept(Object t) {
		// Only 0 is matched, so any other kind takes the default branch.
		switch (kind) {
			case 0: {
				PublicationDetailsViewModel viewModel = this.viewModel;
				Pair p = (Pair) t;
				Service localService = AppContext.getInstance().getServiceManager().getService((String) null);
				// All four checks must pass. A null or disabled service, an inactive article or
				// one without autoLoad leaves the call doing nothing.
				if (localService != null && localService.enabled && ((ArticleWrapper) p.first).isActive() && ((ArticleWrapper) p.first).autoLoad) {
					CompositeDisposable disposables = viewModel.disposables;
					Single single = AppContext.getInstance()
							.getDataProvider().load(localService, ((ArticleWrapper) p.first).id).observeOn(AndroidSchedulers.mainThread());
					ViewModelConsumer handler = new ViewModelConsumer(viewModel, 1);
					// With this error consumer, a failed load goes to RxJava's global error
					// handler, not to the view model.
					Consumer onError = Functions.ON_ERROR_MISSING;
					ConsumerSingleObserver callback = new ConsumerSingleObserver<>(handler, onError);
					single.subscribe(callback);
					// Adding the observer to the view model's disposables lets the load be
					// cancelled along with its other subscriptions.
					disposables.add(callback);
				}
				return;
			}
			default: {
				PublicationDetailsViewModel viewModel = this.viewModel;
				// LiveData.setValue must run on the main thread, so this kind must be delivered
				// there.
				viewModel.resultLiveData.setValue((Resource) t);
				return;
			}
		}
	}

	public HubEventHandler(PublicationDetailsViewModel viewModel, int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
	}
}
