package com.evsanor.dravino.android.core.catalog;

import app.dispatch.CallbackAdapter;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * A service's catalog that refreshes itself from the server until it is released: a failed refresh
 * is tried again a minute later (app.dispatch.CallbackAdapter kind 19), unless {@link #released}.
 */
public class CatalogManager extends Catalog {

    /** Set once the catalog is no longer used: no refresh is retried after that. */
    public volatile boolean released;
    /** True while a refresh from the server runs. */
    public volatile boolean refreshing;
    /** True while a refresh runs that the screen waits for. */
    public volatile boolean loading;

    public CatalogManager(Service service) {
        super(service);
    }

    /** Fetches the items from the server in the background and applies them. */
    public void refresh() {
        if (released || refreshing) {
            return;
        }
        refreshing = true;
        loading = true;
        Completable.fromAction(() -> applyItems(fetch()))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    refreshing = false;
                    loading = false;
                }, new CallbackAdapter(this));
    }

    public void release() {
        released = true;
    }
}
