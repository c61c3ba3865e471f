/*
 * One-argument reactive callback whose kind decides how a publication-details view model reacts.
 * Kind 0 refreshes state on a content change. Kind 1 decides from the account and the feature
 * configuration whether documents can be opened. Kind 2 stores a success string as the action
 * result. Any other kind stores the received details on the current selection.
 */
package app.callbacks2;

import data.AccountInfo;

import account.FeatureConfig;

import io.reactivex.functions.Consumer;

import app.injection.AppContext;

import data.ContentDetails;

import app.content.ContentSource;

import com.evsanor.dravino.android.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

public final class ViewModelConsumer implements Consumer {
	@Override
	public final void accept(Object p1) {
		switch (kind) {
			default:
				PublicationDetailsViewModel viewModel6 = viewModel;
				ContentDetails details = (ContentDetails) p1;
				Intrinsics.checkNotNullParameter(viewModel6, "this$0");
				ContentSource.Selection selection = viewModel6.selection;
				// Without a selection the details are dropped, but the state change is still
				// posted.
				if (selection != null) {
					selection.details = details;
				}
				viewModel6.stateChanged.postValue(Boolean.TRUE);
				break;
			case 2:
				PublicationDetailsViewModel viewModel5 = viewModel;
				String it = (String) p1;
				Intrinsics.checkNotNullParameter(viewModel5, "this$0");

				MutableLiveData<Resource<String>> result = viewModel5.actionResult;
				Intrinsics.checkNotNullExpressionValue(it, "it");
				// setValue must run on the main thread, unlike the postValue calls in the other
				// branches.
				result.setValue(new Resource.Success<>(it, false, 2));
				break;
			case 1:
				PublicationDetailsViewModel viewModel4 = viewModel;
				AccountInfo account = (AccountInfo) p1;
				Intrinsics.checkNotNullParameter(viewModel4, "this$0");

				FeatureConfig config = AppContext.getInstance().getConfiguration().featureConfig;
				// A null account disables opening whatever the configuration says. The feature
				// switch and the allowed flag must both be true as well.
				boolean bool = account != null && config.isEnabled() && config.allowed;
				viewModel4.canOpenDocument = bool;

				viewModel4.stateChanged.postValue(Boolean.TRUE);
				break;
			case 0:
				PublicationDetailsViewModel viewModel3 = viewModel;
				ContentSource.ChangeEvent event = (ContentSource.ChangeEvent) p1;
				Intrinsics.checkNotNullParameter(viewModel3, "this$0");
				viewModel3.refreshState();
				break;
		}
	}

	public final PublicationDetailsViewModel viewModel;
	public final int kind;

	public ViewModelConsumer(PublicationDetailsViewModel viewModel, int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
	}
}
