package com.evsanor.dravino.android.v2.thumbnail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.icck.Elespectador.R;

import thumbnails.ThumbnailModel;

/**
 * One library item as a thumbnail: a frame (R.id.thumbnail_frame) holding the cover image
 * (R.id.thumbnail) and the title. Library events rebind the shown model (app.callback.BoundCallback
 * kind 24); selection is drawn by app.ui.CallbackDispatcher kind 23, which reads {@link #isDownloaded}.
 */
public class MyLibraryThumbnailView extends FrameLayout {
    public static final int DEFAULT_STATE = 0;

    public boolean isDownloaded;
    private final ImageView thumbnail;
    private final TextView title;

    public MyLibraryThumbnailView(Context context) {
        this(context, null);
    }

    public MyLibraryThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.thumbnail_frame);
        thumbnail = new ImageView(context);
        thumbnail.setId(R.id.thumbnail);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows the model's title and remembers whether its item is on the device. */
    public void bind(ThumbnailModel model) {
        isDownloaded = model.isDownloaded();
        title.setText(model.getTitle());
        thumbnail.setContentDescription(model.getTitle());
    }
}
