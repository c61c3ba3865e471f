package refs;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a shared or linked article comes from: the publication (cid) and issue item it belongs to,
 * who shared it (owner name and avatar) and the issue pages it sits on, which the owner row shows
 * as thumbnails.
 */
public class ArticleRef {
    /** Catalog id of the publication. */
    public String cid;
    /** Id of the issue (library item) that holds the article. */
    public String itemId;
    public String ownerName;
    public String avatarUrl;
    /** Numbers of the issue pages the article is printed on. */
    public List<Integer> pages = new ArrayList<>();
    /** Number of pages of the issue. */
    public int pageCount;

    public ArticleRef() {
    }

    public ArticleRef(String cid, String itemId, String ownerName, String avatarUrl, List<Integer> pages, int pageCount) {
        this.cid = cid;
        this.itemId = itemId;
        this.ownerName = ownerName;
        this.avatarUrl = avatarUrl;
        if (pages != null) {
            this.pages = pages;
        }
        this.pageCount = pageCount;
    }
}
