package app.feed

/**
 * One ad unit of the ad configuration: its unit id, placement and format, plus what its kind adds.
 */
sealed class AdUnit(
    @JvmField val adUnitId: String,
    @JvmField val placement: AdPlacement,
    @JvmField val format: AdFormat
) {
    /** A unit shown inside an article's text at inlinePosition. */
    class InlineAdUnit(
        adUnitId: String,
        placement: AdPlacement,
        format: AdFormat,
        @JvmField val inlinePosition: Int
    ) : AdUnit(adUnitId, placement, format)

    /**
     * A full-screen unit between articles: first after startAfter distinct units, then every
     * interval units, at most maxShows times a session, tried at sizes (width to height) in order.
     */
    class InterstitialAdUnit(
        adUnitId: String,
        placement: AdPlacement,
        format: AdFormat,
        @JvmField val startAfter: Int,
        @JvmField val interval: Int,
        @JvmField val maxShows: Int,
        @JvmField val sizes: List<Pair<Int, Int>>
    ) : AdUnit(adUnitId, placement, format)

    /** Any other unit: a banner at its placement. */
    class DefaultAdUnit(
        adUnitId: String,
        placement: AdPlacement,
        format: AdFormat
    ) : AdUnit(adUnitId, placement, format)
}
