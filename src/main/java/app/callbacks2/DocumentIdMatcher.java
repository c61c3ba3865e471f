/*
 * Predicate that returns a boxed Boolean telling whether a Document's id equals the id captured at
 * construction.
 */
package app.callbacks2;

import com.evsanor.dravino.android.publications.model.Document;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class DocumentIdMatcher extends Lambda implements Function1 {

	public DocumentIdMatcher(int documentId) {
		super(1);
		this.documentId = documentId;
	}

	@Override
	public Object invoke(Object p1) {
		Document it = (Document) p1;

		// A null document throws here instead of returning false.
		Intrinsics.checkNotNullParameter(it, "it");
		return Intrinsics.areEqual(it.getId(), documentId);
	}

	public final int documentId;
}
