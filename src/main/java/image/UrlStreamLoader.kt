package image

import java.io.InputStream
import java.net.HttpURLConnection

/**
 * One download of a URL as a stream. The open connection and its stream are kept here while the
 * load runs, so a cancelled load can be told apart from a finished one.
 */
class UrlStreamLoader {
    var connection: HttpURLConnection? = null
    var stream: InputStream? = null

    @Volatile
    var isCancelled: Boolean = false
}
