package bookreader

/**
 * Makes a book's content ready for the book reader: when the content may be downloaded, the
 * loading step (app.dravino.rx.SwitchingFunction kind 16) fetches it with [downloader].
 */
class BookContentLoader(@JvmField val downloader: BookDownloader)
