package app.workers

import android.content.SharedPreferences
import app.injection.AppContext
import com.squareup.moshi.JsonAdapter

/**
 * Keeps the service's analytics settings: as JSON under "config" in [storage], in memory as
 * [config], and the tracker list in the user's settings of [owner].
 */
class AnalyticsConfigRepository(
    val owner: AppContext,
    val storage: SharedPreferences,
    val serializer: JsonAdapter<AnalyticsConfig>
) {
    /** The settings last stored; read back from storage when the repository is made. */
    var config: AnalyticsConfig? = storage.getString("config", null)?.let { serializer.fromJson(it) }
}
