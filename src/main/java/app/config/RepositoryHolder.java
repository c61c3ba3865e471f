/*
 * Keeps the catalog repository handed to its constructor in a final field.
 */
package app.config;

import repository.CatalogRepository;

public final class RepositoryHolder {
    public final CatalogRepository repository;

    public RepositoryHolder(CatalogRepository catalogRepository) {
        this.repository = catalogRepository;
    }
}
