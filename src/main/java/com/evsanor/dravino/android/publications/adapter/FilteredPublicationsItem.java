/*
 * A publication item whose click also updates the app settings. Construction forwards every
 * argument to PublicationItem, reordered and with one flag fixed to false, and onItemClick runs
 * the inherited click handling first.
 */
package com.evsanor.dravino.android.publications.adapter;

import android.content.Context;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

import app.injection.AppContext;

import items.PublicationItem;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

public final class FilteredPublicationsItem extends PublicationItem {
    public FilteredPublicationsItem(CatalogItem publication, String str, NewspaperFilter.Type filter, CompositeDisposable keys, int width, int height, boolean featured, boolean compact) {
        super(publication, keys, str, width, height, featured, false, compact, filter);
    }

    @Override
    public void onItemClick(Context context, View view, boolean flag) {
        super.onItemClick(context, view, flag);
        // Runs after super.onItemClick, so the settings update follows whatever the inherited
        // handling does.
        AppContext.get().settings.update(true);
    }
}
