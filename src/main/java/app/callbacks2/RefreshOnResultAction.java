package app.callbacks2;

import data.Resource;

import jn.Function1;

import kn.Intrinsics;

import kn.Lambda;

import xm.Unit;

/**
 * Refreshes the view model on any Resource it receives; the resource itself is not inspected.
 */
public final class RefreshOnResultAction extends Lambda implements Function1 {

	public RefreshOnResultAction(PublicationsViewModel viewModel) {
		super(1);
		this.viewModel = viewModel;
	}

	@Override
	public Object invoke(Object p1) {
		Resource<?> it = (Resource<?>) p1;

		Intrinsics.e(it, "it");
		viewModel.refresh();
		return Unit.a;
	}

	public final PublicationsViewModel viewModel;
}
