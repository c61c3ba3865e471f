/*
 * Shared stateless function that maps a catalog item to its cid string. It throws at once if the
 * item or its cid is null.
 */
package app.callbacks2;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class PublicationCidMapper extends Lambda implements Function1 {
    public static final PublicationCidMapper instance = new PublicationCidMapper();

    @Override
    public Object invoke(Object p1) {
        CatalogItem it = (CatalogItem)p1;

        Intrinsics.checkNotNullParameter(it, "it");
        String str = it.cid;
        // A null cid throws here instead of reaching callers that expect a non-null String.
        Intrinsics.checkNotNullExpressionValue(str, "it.cid");
        return str;
    }

    public PublicationCidMapper() {
        super(1);
    }
}
