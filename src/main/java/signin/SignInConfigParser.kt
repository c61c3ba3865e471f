package signin

import com.google.gson.JsonArray

/**
 * Reads the sign-in part of the service's UI configuration (ui.signIn, app.catalog2.ResponseMapper
 * kind 27): the external systems the user may sign in with.
 */
class SignInConfigParser {

    /**
     * The names of the external sign-in systems listed in ui.signIn.externalSystems: an entry is
     * the system's name, or an object with a "name". Entries without one are skipped.
     */
    fun parseExternalSystems(systems: JsonArray?): List<String> {
        val names = ArrayList<String>()
        if (systems == null) {
            return names
        }
        for (entry in systems) {
            when {
                entry.isJsonPrimitive -> names.add(entry.asString)
                entry.isJsonObject && entry.asJsonObject.has("name") && !entry.asJsonObject["name"].isJsonNull ->
                    names.add(entry.asJsonObject["name"].asString)
            }
        }
        return names
    }
}
