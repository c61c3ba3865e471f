package bookcontent

import com.evsanor.dravino.android.core.catalog.books.model.Book

/**
 * Whether a book's content can be read now: it is on the device ([Available]), it may be
 * downloaded ([Downloadable], with the book to fetch), or it must be bought first ([Paid]).
 * The book reader's loading step (app.dravino.rx.SwitchingFunction kind 16) acts on it.
 */
sealed class BookContentAvailability {

    /** The content is on the device. */
    object Available : BookContentAvailability()

    /** The content may be downloaded: [book] names it (its content url). */
    class Downloadable(@JvmField val book: Book) : BookContentAvailability()

    /** The book is not bought: its content can't be had. */
    object Paid : BookContentAvailability()
}
