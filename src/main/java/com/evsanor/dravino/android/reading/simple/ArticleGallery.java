package com.evsanor.dravino.android.reading.simple;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import app.fensator.DismissHandler;

/** The article's pictures in a dialog of their own; it holds nothing to release when it goes. */
public class ArticleGallery extends AppCompatDialog {
    public ArticleGallery(Context context) {
        super(context);
        setOnDismissListener(new DismissHandler(this));
    }
}
