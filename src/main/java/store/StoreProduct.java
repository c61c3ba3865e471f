package store;

/**
 * A product of the app's store, as books.BookRepository.isPurchased asks about it. Nothing in the
 * app reads a member of it yet.
 */
public interface StoreProduct {
}
