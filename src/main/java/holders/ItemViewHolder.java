/*
 * Binds one carousel cover: bind sets the title, then loads the thumbnail or clears it, then
 * applies the selection look. setSelected can also be called alone to restyle a cover without
 * loading its image again.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.icck.Elespectador.R;

/**
 * One cover of the carousel (adapters.ItemAdapter): the item's thumbnail and title; the selected
 * cover is drawn raised and fully opaque, the others dimmed.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;
    public final TextView title;

    public ItemViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.carousel_item_thumbnail);
        title = itemView.findViewById(R.id.carousel_item_title);
    }

    public void bind(CatalogItem item, boolean selected) {
        title.setText(item.getTitle());
        // When the item has no images, imageId stays null and the clear branch runs.
        String imageId = item.images != null ? item.images.thumbnailId : null;
        if (imageId != null) {
            Glide.with(itemView).load(CatalogItem.ImageUrls.url(imageId, 0).build()).into(thumbnail);
        } else {
            // Clearing cancels any earlier Glide request for this recycled view, so a reused
            // holder does not keep showing the previous item's thumbnail.
            Glide.with(itemView).clear(thumbnail);
        }
        setSelected(selected);
    }

    public void setSelected(boolean selected) {
        itemView.setSelected(selected);
        // Unselected covers are drawn at 60% opacity.
        itemView.setAlpha(selected ? 1f : 0.6f);
    }
}
