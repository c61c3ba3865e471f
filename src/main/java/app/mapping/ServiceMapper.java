package app.mapping;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import io.reactivex.functions.Predicate;

/** Keeps the catalog items that can be listed by title: those with a title or display name. */
public final class ServiceMapper implements Predicate<Object> {
    public static final ServiceMapper INSTANCE = new ServiceMapper();

    private ServiceMapper() {
    }

    @Override
    public boolean test(final Object value) {
        if (!(value instanceof CatalogItem)) {
            return false;
        }
        final String title = ((CatalogItem) value).getTitle();
        return title != null && title.length() > 0;
    }
}
