package com.evsanor.dravino.android.v2.thumbnail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.icck.Elespectador.R;

import library.LibraryItem;

/**
 * One library item as a list row: the cover in a frame (R.id.thumbnail_frame holding
 * R.id.thumbnail), the title and issue date, and a listen button (R.id.item_listen). Selection is
 * drawn by app.callbacks2.DispatchingListener kind 19, which reads {@link #framed}; every state the
 * item's controller emits rebinds the row (app.reading.listeners.UiActionHandler kind 2).
 */
public class MyLibraryListItemView extends LinearLayout {
    /** Whether the cover sits in a frame (selection then also colours the frame). */
    public boolean framed;
    private final TextView title;
    private final TextView date;

    public MyLibraryListItemView(Context context) {
        this(context, null);
    }

    public MyLibraryListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.thumbnail_frame);
        ImageView thumbnail = new ImageView(context);
        thumbnail.setId(R.id.thumbnail);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(thumbnail, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        addView(frame, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        date = new TextView(context);
        texts.addView(title);
        texts.addView(date);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageButton listen = new ImageButton(context);
        listen.setId(R.id.item_listen);
        listen.setImageResource(android.R.drawable.ic_media_play);
        addView(listen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the row's item: its title and issue date. */
    public void bind(LibraryItem model) {
        MyLibraryItem item = model.item;
        title.setText(item.title);
        date.setText(item.getIssueDateString());
        findViewById(R.id.thumbnail).setContentDescription(item.title);
    }

    /** The listen button shows only while the item has an issue to listen to. */
    public void updateListenButton(ImageButton button, Newspaper listenInfo) {
        if (listenInfo == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setContentDescription(listenInfo.title);
    }
}
