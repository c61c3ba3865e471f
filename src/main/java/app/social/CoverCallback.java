package app.social;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

/**
 * What the gift card's cover thumbnail shows (GiftViewHolder.bind): the cover of the gifted issue,
 * {@link #width} wide, asked from the image server at the height the thumbnail gets.
 */
public final class CoverCallback {
    public final GiftViewHolder holder;
    public final CatalogItem newspaper;
    /** The cover's width in pixels (the card's layout width). */
    public int width;

    public CoverCallback(GiftViewHolder holder, CatalogItem newspaper) {
        this.holder = holder;
        this.newspaper = newspaper;
    }

    /** The address of the cover at {@code height} pixels; null when the issue has no picture. */
    public String coverUrl(int height) {
        CatalogItem.ImageUrls images = newspaper == null ? null : newspaper.images;
        if (images == null) {
            return null;
        }
        String imageId = images.thumbnailId != null ? images.thumbnailId
                : images.colorImageId != null ? images.colorImageId : images.whiteImageId;
        return imageId == null ? null : CatalogItem.ImageUrls.url(imageId, height).build();
    }
}
