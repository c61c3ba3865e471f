package app.callbacks2;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import jn.Function1;

import kn.Intrinsics;

import kn.Lambda;

/**
 * Stateless mapper from a CatalogItem to its cid, so the single shared instance can be reused
 * anywhere.
 */
public final class PublicationCidMapper extends Lambda implements Function1 {
    public static final PublicationCidMapper instance = new PublicationCidMapper();

    @Override
    public Object invoke(Object p1) {
        CatalogItem it = (CatalogItem)p1;

        Intrinsics.e(it, "it");
        String str = it.cid;
        Intrinsics.d(str, "it.cid");
        return str;
    }

    public PublicationCidMapper() {
        super(1);
    }
}
