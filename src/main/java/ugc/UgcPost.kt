package ugc

/** A user's post; [details] says among other things whether everyone may see it. */
class UgcPost(@JvmField val details: Details) {
    class Details(@JvmField val isPublic: Boolean)
}
