/*
 * Acts as a one-argument function that sets the reader controller's cache size to the number it
 * receives and then, if an entry is loaded, applies that entry again.
 */
package app.ui;

import app.radio.model.ArticleEntry;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class CacheSizeUpdateAction extends Lambda implements Function1 {
	public final ReaderController owner;

	public CacheSizeUpdateAction(ReaderController readerController) {
		super(1);
		this.owner = readerController;
	}

	@Override
	public final Object invoke(Object obj) {
		// Any Number subtype is accepted and widened or truncated to a long; for example, Integer
		// 512 becomes 512L and Double 3.9 becomes 3L.
		long longValue = ((Number) obj).longValue();
		ReaderController readerController = this.owner;
		readerController.cacheSize = longValue;
		ArticleEntry entry = readerController.entry;
		if (entry != null) {
			readerController.applyEntry(entry);
		}
		return Unit.INSTANCE;
	}
}
