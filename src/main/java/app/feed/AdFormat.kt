package app.feed

/**
 * Where an ad unit shows, from the "position" attribute of the ad configuration: inside an
 * article's text, as a full-screen interstitial, or as a plain banner (any other position).
 */
enum class AdFormat(val value: String) {
    BANNER("banner"),
    INLINE("inline"),
    INTERSTITIAL("interstitial");

    companion object {
        fun fromValue(value: String): AdFormat {
            for (format in values()) {
                if (format.value.equals(value, ignoreCase = true)) {
                    return format
                }
            }
            return BANNER
        }
    }
}
