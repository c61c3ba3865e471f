package com.evsanor.dravino.android.publications.adapter;

import android.graphics.Point;

import androidx.lifecycle.LifecycleOwner;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.model.HubItemView;

import java.util.List;

import app.callbacks2.PublicationDetailsViewModel;
import app.publications.hub.PublicationDetailsAdapter;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The grid of a title's issues on its details page (ViewUpdateConsumer kind 2): the details adapter
 * (its issues' thumbnails, its auto-download and service headers), given the rows of each load
 * ({@link #setItems}) and, while a page loads, a loading row at the end ({@link #setStatus}).
 */
public class PublicationDetailsGridPagedAdapter extends PublicationDetailsAdapter {

    public PublicationDetailsGridPagedAdapter(Point screenSize, CompositeDisposable subscription, LifecycleOwner owner,
                                              PublicationDetailsViewModel viewModel) {
        super(screenSize, false, subscription, owner, viewModel, viewModel.showServiceSelectionHeader, 0, 0);
    }

    /** Shows {@code rows} (null: none). */
    public void setItems(List<HubItemView<?>> rows) {
        submitList(rows);
    }

    /** The load's state: while it is loading a loading row ends the list. */
    public void setStatus(Resource<?> status) {
        setLoadingVisible(status instanceof Resource.Loading);
    }
}
