package yd;

/**
 * A reference to a catalog publication by its cid, as lists of publications (a search's or a user's) carry
 * them; PublicationRepository resolves each against the catalog (CatalogTaskMapper kind 7).
 */
public final class PublicationRef {
    public final String cid;

    public PublicationRef(String cid) {
        this.cid = cid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PublicationRef && java.util.Objects.equals(((PublicationRef) other).cid, cid);
    }

    @Override
    public int hashCode() {
        return cid != null ? cid.hashCode() : 0;
    }
}
