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
    /** The title's cid, the thumbnail size and the service it belongs to (app.account.ServiceMapper kind 1). */
    public String cid;
    public int width;
    public int height;
    public long serviceId;
}
