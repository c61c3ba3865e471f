package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.Map;

import app.ui.click.TaggedClickListener;

/**
 * The publication's social network links in the reader: one button per network (its name); a click
 * opens the link in whatever app views it (app.ui.click.TaggedClickListener kind 26; nothing happens
 * when no app can).
 */
public class SocialNetworksView extends LinearLayout {
    /** The view's first state (read by the decompiled click code; no state depends on it). */
    public static final int DEFAULT_INDEX = 0;

    public SocialNetworksView(Context context) {
        this(context, null);
    }

    public SocialNetworksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the links, network name to address, replacing the ones shown before. */
    public void setLinks(Map<String, Uri> links) {
        removeAllViews();
        for (Map.Entry<String, Uri> link : links.entrySet()) {
            Button button = new Button(getContext());
            button.setText(link.getKey());
            button.setOnClickListener(new TaggedClickListener(this, link.getValue()));
            addView(button);
        }
    }
}
