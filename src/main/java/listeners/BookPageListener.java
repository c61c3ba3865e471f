package listeners;

/**
 * Who a books.BookLoader loads pages of books for (the screen that shows them). A loaded page is
 * not handed to it (books.BookListConsumer kind 0 only checks that it is there): it reads the
 * pages from the loader.
 */
public interface BookPageListener {
}
