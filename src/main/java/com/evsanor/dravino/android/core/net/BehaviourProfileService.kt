package com.evsanor.dravino.android.core.net

import app.injection.AppContext
import com.google.gson.JsonElement
import io.reactivex.Single

/**
 * Loads a subscription behaviour profile by name from the current service's server. An offer
 * whose purchase info names a profile (payment.PurchaseInfo) has that profile fetched before the
 * purchase goes on (app.ui.dispatch.ClickActionListener kind 3).
 */
object BehaviourProfileService {

    /** The server path of the profiles; the profile's name follows it. */
    const val PATH = "v1/subscriptions/behaviour-profiles/"

    /** The profile named [name] as the server sends it (a JSON object), on the caller's scheduler. */
    @JvmStatic
    fun fetch(name: String): Single<JsonElement> {
        val service = AppContext.instance().serviceManager().currentService()
        return ApiRequest(service, PATH + name).get()
    }
}
