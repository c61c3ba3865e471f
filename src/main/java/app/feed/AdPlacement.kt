package app.feed

/**
 * The screen an ad unit belongs to, from the "placement" attribute of the ad configuration.
 * Placements other than articles are kept apart from them as OTHER.
 */
enum class AdPlacement(val value: String) {
    ARTICLE("article"),
    OTHER("");

    companion object {
        fun fromValue(value: String): AdPlacement {
            for (placement in values()) {
                if (placement != OTHER && placement.value.equals(value, ignoreCase = true)) {
                    return placement
                }
            }
            return OTHER
        }
    }
}
