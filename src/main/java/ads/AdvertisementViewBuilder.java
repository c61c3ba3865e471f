package ads;

/**
 * Builds the views that show advertisements in the feeds and the hub (one per screen or adapter,
 * made by app.injection.AdvertisementViewBuilderFactory from the app's module). The hub screens only
 * hold it; the view-building member (createView, used by app.articlepreview.AdViewHolder) comes with
 * the ad model it takes (feeditems.AdItem.advertisement, still missing).
 */
public class AdvertisementViewBuilder {
}
