/*
 * A banner entry made of a kind constant (publication or country), a display title, a publication
 * count and the filter it opens.
 */
package localstore;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

public class BannerItem extends model.Banner {

    public static final int TYPE_PUBLICATION = 1;
    public static final int TYPE_COUNTRY = 2;

    public final int type;
    public final String title;

    public int count;
    public NewspaperFilter filter;

    public BannerItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Two items are equal only when type, count, title and filter all match, where a null title or
     * filter matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerItem that = (BannerItem) o;

        if (type != that.type) return false;
        if (count != that.count) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return filter != null ? filter.equals(that.filter) : that.filter == null;

    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + count;
        result = 31 * result + (filter != null ? filter.hashCode() : 0);
        result = 31 * result + (true ? 1 : 0);
        return result;
    }
}
