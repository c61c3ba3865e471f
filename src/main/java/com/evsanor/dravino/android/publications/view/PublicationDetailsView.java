package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The issues of a title's details (a page of the details screen): one list, {@link #itemsRecycler},
 * whose adapter and grid the details code sets (app.publications.ui.PublicationSpanLookup spans its
 * header rows over the whole grid; app.ui.update.ViewUpdateConsumer kind 2 hands it the issues).
 */
public class PublicationDetailsView extends FrameLayout {

    /** The list of the title's issues (and the header rows above them). */
    public RecyclerView itemsRecycler;

    public PublicationDetailsView(Context context) {
        this(context, null);
    }

    public PublicationDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsRecycler = new RecyclerView(context);
        itemsRecycler.setClipToPadding(false);
        addView(itemsRecycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
