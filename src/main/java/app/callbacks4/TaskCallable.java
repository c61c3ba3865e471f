/*
 * A Callable with two kinds. Kind 0 applies a newspaper subscription change locally: it adds the
 * newspaper to UserState or removes it according to flag, updates NewspaperSync, then posts a
 * NewspaperChangedEvent, in that order. Kind 1 asks a CollectionContentsPresenter to update a
 * collection with a CollectionUpdateRequest built from extra and flag, and returns the presenter's
 * result.
 */
package app.callbacks4;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import collections.CollectionContentsPresenter;
import app.events.EventBus;
import events.NewspaperChangedEvent;
import app.data.QueryHolder;
import requests.CollectionUpdateRequest;
import state.UserState;
import sync.NewspaperSync;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final Object payload;
    public final Object target;
    public final boolean flag;
    public final int kind;
    public final Object extra;

    /**
     * Kind 1: extra is the String used by the CollectionUpdateRequest.
     */
    public TaskCallable(CollectionContentsPresenter target, Collection payload, String extra, boolean flag) {
        kind = 1;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * Kind 0: the argument order starts with flag, and the service is stored in extra, not
     * payload.
     */
    public TaskCallable(boolean flag, QueryHolder queryHolder, CatalogItem catalogItem, Service service) {
        kind = 0;
        this.flag = flag;
        target = queryHolder;
        payload = catalogItem;
        extra = service;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                {
                    QueryHolder queryHolder = (QueryHolder) target;
                    CatalogItem newspaper = (CatalogItem) payload;
                    Service service = (Service) extra;
                    // flag true adds the newspaper to the user's state, false removes it. The same
                    // flag is then passed to the sync.
                    if (flag) {
                        ((UserState) queryHolder.state).addNewspaper(newspaper);
                    } else {
                        ((UserState) queryHolder.state).removeNewspaper(newspaper);
                    }
                    ((NewspaperSync) queryHolder.sync).update(newspaper.cid, service, flag);
                    EventBus bus = EventBus.instance;
                    NewspaperChangedEvent event = new NewspaperChangedEvent(newspaper);
                    bus.events.onNext(event);
                    // Unit is returned because a Callable must produce a value.
                    return kotlin.Unit.INSTANCE;
                }
            default:
                // extra is cast to String, which only the kind 1 constructor stores.
                return ((CollectionContentsPresenter) target).update((Collection) payload, new CollectionUpdateRequest((String) extra, flag));
        }
    }
}
