package com.evsanor.dravino.android.localstore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import localstore.BackClickListener;

/**
 * The tool bar of the local store's screens (the publications list). Its navigation (up) button
 * goes back: a back press on the activity behind the bar (localstore.BackClickListener). The
 * button's icon comes from the layout (app:navigationIcon).
 */
public class LocalStoreToolBar extends Toolbar {

    public LocalStoreToolBar(Context context) {
        this(context, null);
    }

    public LocalStoreToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNavigationOnClickListener(new BackClickListener(this, 0));
    }

    public LocalStoreToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNavigationOnClickListener(new BackClickListener(this, 0));
    }
}
