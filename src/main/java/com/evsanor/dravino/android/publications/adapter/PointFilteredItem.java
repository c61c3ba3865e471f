/*
 * A hub adapter that turns each catalog item into a FilteredPublicationsItem, all sized by one
 * page size. The constructor hands its arguments to HubItemsAdapter and also keeps the page size,
 * title and filter itself. createItem combines these with the inherited disposables, featured and
 * compact state for every item it builds.
 */
package com.evsanor.dravino.android.publications.adapter;

import android.graphics.Point;

import io.reactivex.disposables.CompositeDisposable;

import app.publications.hub.HubItemsAdapter;

import items.PublicationItem;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import kotlin.jvm.internal.Intrinsics;

public final class PointFilteredItem extends HubItemsAdapter {
    public final Point pageSize;
    public final String title;
    public final NewspaperFilter.Type filter;

    public PointFilteredItem(
            Point pageSize,
            String title,
            NewspaperFilter.Type filter,
            boolean isTablet,
            CompositeDisposable compositeDisposable
    ) {
        super(title, pageSize, isTablet, compositeDisposable, filter, null, null, 96);
        this.pageSize = pageSize;
        this.title = title;
        this.filter = filter;
    }

    @Override
    public PublicationItem createItem(CatalogItem newspaper) {
        String str;
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        CompositeDisposable keys = disposables;
        Point point = pageSize;
        // The point's x becomes the item width and y its height; for example, a page size of (300,
        // 420) yields 300-by-420 items.
        int width = point.x;
        int height = point.y;
        boolean isCompact = compact;
        str = title;
        return new FilteredPublicationsItem(newspaper, str, filter, keys, width, height, featured, isCompact);
    }
}
