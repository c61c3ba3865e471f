/*
 * RxJava consumer that forwards events to a BundleViewModel, with the mode fixed at construction
 * deciding how each object is handled. Mode 0 treats it as a SessionEvent and reloads bundles for
 * the active service. Any other mode treats it as a LoginEvent and refreshes the model.
 */
package app.catalog;

import com.evsanor.dravino.android.core.Service;

import app.events.LoginEvent;
import app.events.SessionEvent;
import app.injection.AppContext;
import io.reactivex.functions.Consumer;

public final class CatalogEventConsumer implements Consumer {

    // Selects which event this consumer handles.
    public final int mode;
    public final BundleViewModel owner;

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                BundleViewModel this_ = owner;
                // The event's contents are unused, but a non-SessionEvent arriving in mode 0 still
                // throws ClassCastException here.
                SessionEvent event = (SessionEvent) obj;
                Service selectedReader = AppContext.get().getServiceManager().getActiveService();
                // With no active service, nothing is loaded and the event is dropped.
                if (selectedReader != null) {
                    this_.loadBundles(selectedReader);
                }
                return;
            }
            default: {
                BundleViewModel this_ = owner;
                LoginEvent event = (LoginEvent) obj;
                this_.refresh();
                return;
            }
        }
    }

    public CatalogEventConsumer(BundleViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
