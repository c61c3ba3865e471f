package app.content;

import app.newspapers.NewspaperRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

import repository.CatalogRepository;

/**
 * The sources a filtered catalog load reads: {@code repository} gives the titles a filter selects
 * (app.callbacks4.ProfileRequestMapper kind 2), {@code publicationStore} the catalog item of a cid
 * (app.fensator.ResultMapper kind 4 turns found publications into titles with it). Each is made on
 * first use.
 */
public final class CatalogLoader {
    public final Lazy<NewspaperRepository> repository = LazyKt.lazy(NewspaperRepository::new);
    public final Lazy<CatalogRepository> publicationStore = LazyKt.lazy(CatalogRepository::new);
}
