package licenses

import bookservice.BookLicenseApi
import bookservice.LicenseResponseMapper
import com.evsanor.dravino.android.core.catalog.books.drm.model.License
import io.reactivex.Single
import java.util.Date

/**
 * The licences of bought books: a licence already fetched is given again while it is current (same
 * or newer version, not expired); otherwise it is fetched from the server's licence API and kept.
 */
class LicenseRepository @JvmOverloads constructor(
    @JvmField val api: BookLicenseApi,
    /** The options load is called with by default (kept licences are used). */
    @JvmField val options: Options = Options(false)
) {

    /** How load answers: [forceRefresh] fetches from the server even when a current licence is kept. */
    class Options(@JvmField val forceRefresh: Boolean)

    private val licenses = HashMap<String, License>()

    /** The licence [id] at [version] or newer. */
    fun load(id: String, version: Int, options: Options?): Single<License> {
        if (options == null || !options.forceRefresh) {
            synchronized(licenses) {
                val kept = licenses[id]
                if (kept != null && kept.version >= version && !kept.isExpired(Date())) {
                    return Single.just(kept)
                }
            }
        }
        return api.getLicense(id).map(LicenseResponseMapper.INSTANCE).doOnSuccess { license ->
            synchronized(licenses) {
                licenses[id] = license
            }
        }
    }
}
