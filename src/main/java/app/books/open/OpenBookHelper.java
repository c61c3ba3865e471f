package app.books.open;

/**
 * Opens books found by the book search. The reader component hands one to the search screen
 * (SearchResultsController), which passes it on, through SearchPagerAdapter, to the book results
 * page (SearchResultsBooksView). The first commit also names it reader.OpenBookHelper and
 * config.BooksInfo. Nothing in the tree calls a member of it yet: a tapped book goes to the view
 * model's selectedBook instead.
 */
public final class OpenBookHelper {
}
