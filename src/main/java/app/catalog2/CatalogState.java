/*
 * Abstract base holding an update timestamp that starts at -1.
 */
package app.catalog2;

public abstract class CatalogState {
    public long updateTimestamp = -1;
}
