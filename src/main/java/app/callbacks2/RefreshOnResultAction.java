/*
 * Callback that refreshes the publications view model when it receives a resource, then returns
 * Unit.
 */
package app.callbacks2;

import com.evsanor.dravino.android.core.Resource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RefreshOnResultAction extends Lambda implements Function1 {

	public RefreshOnResultAction(PublicationsViewModel viewModel) {
		super(1);
		this.viewModel = viewModel;
	}

	@Override
	public Object invoke(Object p1) {
		Resource<?> it = (Resource<?>) p1;

		Intrinsics.checkNotNullParameter(it, "it");
		// Every resource state, success or failure, leads to the same refresh. The resource is
		// only checked for null.
		viewModel.refresh();
		return Unit.INSTANCE;
	}

	public final PublicationsViewModel viewModel;
}
