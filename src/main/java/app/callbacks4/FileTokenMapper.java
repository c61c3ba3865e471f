package app.callbacks4;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import io.reactivex.functions.Function;

/** Functions that take one name out of an item. */
public final class FileTokenMapper {

    /** The title a catalog item is listed under. */
    public static final Function<Object, String> NAME_EXTRACTOR = new Function<Object, String>() {
        @Override
        public String apply(final Object value) {
            return ((CatalogItem) value).getTitle();
        }
    };

    private FileTokenMapper() {
    }
}
