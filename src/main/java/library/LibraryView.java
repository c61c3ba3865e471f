package library;

/**
 * The library screen's side of its presenter: the presenter is made and started on first use
 * (app.catalog2.CatalogCallable kind 1) and kept here for later calls.
 */
public class LibraryView {
    public LibraryPresenter presenter;
}
