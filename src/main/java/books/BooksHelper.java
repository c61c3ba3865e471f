package books;

/**
 * The book actions of the library screens (removing a downloaded book: app.callbacks4.ActionMapper
 * kind 1), carried out through the app's book repository.
 */
public final class BooksHelper {

    public final BookRepository repository;

    public BooksHelper(BookRepository repository) {
        this.repository = repository;
    }
}
