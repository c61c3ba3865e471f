package following

import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.net.ApiRequest
import io.reactivex.Completable

/**
 * Follows and unfollows publications for the signed-in user of a service (a followed
 * publication's new issues arrive in the library). [source] says where the request comes from
 * (8: the issue view's follow button) and is sent with it; without one none is sent.
 */
class FollowRepository(@JvmField val source: Int?) {

    constructor() : this(null)

    /**
     * Follows ([followed] true) or unfollows [item] at [service]: PUT or DELETE of
     * "v1/publications/{cid}/follow". The item's [CatalogItem.followed] flag and its title's favorite
     * column in the local catalog change once the server has agreed; an error leaves them as they
     * were. Runs on the subscriber's scheduler.
     */
    fun setFollowed(service: Service?, item: CatalogItem, followed: Boolean): Completable {
        return Completable.defer {
            val request = ApiRequest(service, PATH.format(item.cid))
            if (source != null) {
                request.addParameter("source", source.toString())
            }
            val call = if (followed) request.put() else request.delete()
            call.ignoreElement().doOnComplete {
                item.followed = followed
                // Kept in the title's row of the local catalog, which the catalog's updates read (Catalog.saveTitles).
                DatabaseHelper.database().execSQL(
                    "UPDATE newspapers SET favorite=? WHERE issue_id IS NULL AND service_id=? AND cid=?",
                    arrayOf<Any?>(if (followed) 1 else 0, service?.id, item.cid)
                )
            }
        }
    }

    companion object {
        const val PATH = "v1/publications/%s/follow"
    }
}
