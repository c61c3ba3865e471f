package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One publication as a row of a publications list in list mode (ThumbnailView is its grid-mode
 * cell). A click on the row opens the publication or its item menu (app.ui.click.ClickDispatcher
 * kind 18, TaggedClickListener2 kind 16) with this view's context.
 */
public class PublicationListItemView extends FrameLayout {

    public PublicationListItemView(Context context) {
        super(context);
    }

    public PublicationListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
