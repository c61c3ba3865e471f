/*
 * Holds a required non-null context alongside the Moshi type for
 * List<CustomCatalogXmlLoader.Publication>, built once in the constructor.
 */
package app.catalog2;

import android.content.Context;

import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationListHolder {
    public final Context context;
    public final ParameterizedType publicationListType;

    public PublicationListHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.publicationListType = Types.newParameterizedType(List.class, CustomCatalogXmlLoader.Publication.class);
    }
}
