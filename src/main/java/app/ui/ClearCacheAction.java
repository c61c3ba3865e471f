/*
 * Acts as a no-argument function that tells its reader controller to clear its cache and then
 * returns Unit.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ClearCacheAction extends Lambda implements Function0 {
	public final ReaderController owner;

	public ClearCacheAction(ReaderController readerController) {
		super(0);
		this.owner = readerController;
	}

	@Override
	public final Object invoke() {
		this.owner.clearCache();
		return Unit.INSTANCE;
	}
}
