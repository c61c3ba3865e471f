package app.content;

/**
 * One publication of a search or list answer, known by its catalog id (cid); the catalog's
 * publication store gives the full item for it.
 */
public final class PublicationEntry {

    public final String cid;

    public PublicationEntry(String cid) {
        this.cid = cid;
    }
}
