package adapters;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that shows one banner: the row is the banner's image. */
public class BannerViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    public BannerViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
