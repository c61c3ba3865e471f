package com.evsanor.dravino.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.social.CoverCallback;

/**
 * An issue's cover on a card (the gift card's thumbnail): {@link #load} sizes it and loads the
 * cover the callback names; {@link #reset} empties it.
 */
public class NewspaperThumbnailView extends AppCompatImageView {

    public NewspaperThumbnailView(Context context) {
        super(context);
    }

    public NewspaperThumbnailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the cover of {@code cover} at {@code width} x {@code height} pixels; no picture: empty. */
    public void load(int width, int height, CoverCallback cover) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        String url = cover.coverUrl(height);
        if (url == null) {
            reset();
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }

    /** Stops a cover load and shows nothing. */
    public void reset() {
        Glide.with(getContext()).clear(this);
        setImageDrawable(null);
    }
}
