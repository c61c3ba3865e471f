/*
 * Reactive callback whose kind decides its job for a publication-details view model. Kind 0 posts
 * a state change after a successful resource while the model is active. Kind 1 posts a loading
 * action result when a Disposable arrives at subscription. Any other kind turns an error into an
 * error action result.
 */
package app.callbacks2;

import io.reactivex.functions.Consumer;

import com.evsanor.dravino.android.core.Resource;

import errors.ErrorResources;

import kotlin.jvm.internal.Intrinsics;

import app.ui.Dimens;

import io.reactivex.disposables.Disposable;

import androidx.lifecycle.MutableLiveData;

public final class ViewModelResultConsumer implements Consumer {
	@Override
	public final void accept(Object p1) {
		switch (kind) {
			default:
				PublicationDetailsViewModel viewModel3 = viewModel;
				Throwable it = (Throwable) p1;
				Intrinsics.checkNotNullParameter(viewModel3, "this$0");

				MutableLiveData<Resource<String>> result = viewModel3.actionResult;
				Intrinsics.checkNotNullExpressionValue(it, "it");
				// setValue needs the main thread, whereas the other branches use postValue.
				result.setValue(ErrorResources.fromThrowable(it, viewModel3.context));
				break;
			case 1:
				PublicationDetailsViewModel viewModel2 = viewModel;
				Disposable disposable = (Disposable) p1;
				Intrinsics.checkNotNullParameter(viewModel2, "this$0");

				viewModel2.actionResult.postValue(new Resource.Loading<>(null, false, 3));
				break;
			case 0:
				PublicationDetailsViewModel viewModel1 = viewModel;
				Resource<?> resource = (Resource<?>) p1;
				Intrinsics.checkNotNullParameter(viewModel1, "this$0");

				// Resources that are not successes are ignored, as is any result that arrives once
				// the active flag is false.
				if (Dimens.isSuccess(resource) && viewModel1.active.get()) {
					viewModel1.stateChanged.postValue(Boolean.TRUE);
				}
				break;
		}
	}

	public final PublicationDetailsViewModel viewModel;
	public final int kind;

	public ViewModelResultConsumer(PublicationDetailsViewModel viewModel, int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
	}
}
