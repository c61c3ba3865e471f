package api

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.ApiRequest
import com.google.gson.JsonElement
import io.reactivex.Single

/** Search requests of the content server. */
object SearchApi {
    /**
     * Searches [path] on [service] within the regions [areas] (ids, sent comma-separated as
     * "regions"), with the extra [params]; a null value is sent as an empty one.
     */
    @JvmStatic
    fun search(service: Service?, areas: Collection<String>, path: String, params: Map<String, String?>): Single<JsonElement> {
        val request = ApiRequest(service, path)
        request.addParameter("regions", areas.joinToString(","))
        for ((name, value) in params) {
            request.addParameter(name, value ?: "")
        }
        return request.get()
    }
}
