package com.evsanor.dravino.android.oem.publications.thumbnail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import thumbnails.OrderThumbnail;

/**
 * The cover of the title being ordered (the order screen's R.id.thumbnailView; clicking it opens the
 * title, app.ui.click.ClickDispatcher kind 10). bind() loads the thumbnail's image into the view.
 */
public class OrderThumbnailView extends FrameLayout {
    private final ImageView imageView;

    public OrderThumbnailView(Context context) {
        this(context, null);
    }

    public OrderThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the thumbnail: its image (nothing when it has none) and its title for accessibility. */
    public void bind(OrderThumbnail thumbnail) {
        setContentDescription(thumbnail.title);
        if (thumbnail.imageUrl == null) {
            Glide.with(this).clear(imageView);
            imageView.setImageDrawable(null);
        } else {
            Glide.with(this).load(thumbnail.imageUrl).into(imageView);
        }
    }
}
