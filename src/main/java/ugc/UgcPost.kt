package ugc

/**
 * A user's post; [details] says among other things whether everyone may see it, and [profile] is the
 * full profile of its author (social/profiles/{id}/full; empty when unknown).
 */
class UgcPost(@JvmField val details: Details, @JvmField val profile: com.google.gson.JsonObject = com.google.gson.JsonObject()) {
    class Details(@JvmField val isPublic: Boolean)
}
