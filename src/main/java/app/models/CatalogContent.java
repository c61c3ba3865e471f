package app.models;

/**
 * One entry of an issue's contents (a section of the issue) as the catalog / read-aloud screen lists it.
 */
public final class CatalogContent {
    /** The section's name, shown in the date label when the issue has no title. */
    public final String name;

    public CatalogContent(String name) {
        this.name = name;
    }
}
