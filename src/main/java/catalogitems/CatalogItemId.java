package catalogitems;

/**
 * An issue as something to share or open: the issue id and the name of its title. An issue id is
 * the title's 4-character cid followed by the issue date (yyyyMMdd) and more, e.g.
 * "ab1220240105..." (see app.listeners.MultiCallback's page image urls).
 */
public final class CatalogItemId {

    public final String issueId;

    public final String name;

    public CatalogItemId(String issueId, String name) {
        this.issueId = issueId;
        this.name = name;
    }

    /** The title cid of an issue id: its first 4 characters; a shorter id (a cid) is returned as is. */
    public static String normalize(String issueId) {
        if (issueId == null || issueId.length() <= 4) {
            return issueId;
        }
        return issueId.substring(0, 4);
    }
}
