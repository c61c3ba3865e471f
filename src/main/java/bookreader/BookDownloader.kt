package bookreader

import com.evsanor.dravino.android.core.catalog.books.model.Book
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads books' content (their content url) into [directory], one file per book named by its
 * id and format. The file appears only once it is complete: the download goes to a partial file
 * first, which is deleted when the download fails.
 */
class BookDownloader(@JvmField val directory: File) {

    /** Downloads [book]'s content on the io scheduler; succeeds once the file is in place. */
    fun download(book: Book): Single<Unit> = Single.fromCallable {
        val url = book.content?.url ?: throw IOException("Book ${book.id} has no content url")
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Cannot create $directory")
        }
        val target = File(directory, "${book.id}.${book.format ?: "epub"}")
        val partial = File(directory, target.name + ".part")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            if (code < 200 || code >= 300) {
                throw IOException("HTTP $code for $url")
            }
            try {
                connection.inputStream.use { input ->
                    FileOutputStream(partial).use { output -> input.copyTo(output) }
                }
                if (!partial.renameTo(target)) {
                    throw IOException("Cannot move $partial to $target")
                }
            } catch (e: IOException) {
                partial.delete()
                throw e
            }
        } finally {
            connection.disconnect()
        }
        Unit
    }.subscribeOn(Schedulers.io())
}
