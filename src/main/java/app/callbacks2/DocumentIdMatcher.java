package app.callbacks2;

import com.evsanor.dravino.android.publications.model.Document;

import jn.Function1;

import kn.Intrinsics;

import kn.Lambda;

/**
 * Predicate that is true for a Document whose id equals the given documentId.
 */
public final class DocumentIdMatcher extends Lambda implements Function1 {

	public DocumentIdMatcher(int documentId) {
		super(1);
		this.documentId = documentId;
	}

	@Override
	public Object invoke(Object p1) {
		Document it = (Document) p1;

		Intrinsics.e(it, "it");
		return Intrinsics.a(it.getId(), documentId);
	}

	public final int documentId;
}
