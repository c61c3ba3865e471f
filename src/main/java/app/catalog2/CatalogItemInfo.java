package app.catalog2;

import java.util.Date;

/**
 * Plain field holder; nothing here checks ranges or nulls.
 */
public class CatalogItemInfo {
    public Date date;
    public int index;
    public int pageCount;
    public long revision;
    public String title;
}
