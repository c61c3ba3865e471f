package bookservice

import com.evsanor.dravino.android.core.net.ApiRequest
import com.google.gson.JsonElement
import io.reactivex.Single

/** The content server's book licences (DRM keys of bought books). */
class BookLicenseApi(@JvmField val endpoint: BookEndpoint) {

    /** The licence with this id, as the server answers it (LicenseResponseMapper reads it). */
    fun getLicense(id: String): Single<JsonElement> =
        ApiRequest(endpoint.service, "v1/books/licenses/$id").get()
}
