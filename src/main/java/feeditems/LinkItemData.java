package feeditems;

import feed.ArticleItem;
import refs.ArticleRef;

/**
 * A feed entry that points at a link rather than holding an article card: the link (its id and
 * url) and, for shared issue content, the reference to the article it came from. The feed removes
 * and matches links by their url or id.
 */
public class LinkItemData implements ArticleItem {
    /** The link itself. */
    public static class Link {
        public final String id;
        public final String url;
        public final String title;

        public Link(String id, String url, String title) {
            this.id = id;
            this.url = url;
            this.title = title;
        }
    }

    public final int type;
    public final Link link;
    /** The article the link belongs to; null for plain web links. */
    public ArticleRef ref;

    public LinkItemData(int type, Link link, ArticleRef ref) {
        this.type = type;
        this.link = link;
        this.ref = ref;
    }

    @Override
    public long getItemId() {
        return ("link:" + (link.id != null ? link.id : link.url)).hashCode();
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String getItemKey() {
        return link.url;
    }
}
