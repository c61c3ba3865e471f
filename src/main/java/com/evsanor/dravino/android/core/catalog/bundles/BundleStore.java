package com.evsanor.dravino.android.core.catalog.bundles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The bundles (subscription offers) the current service last listed (get-bundles), kept for the
 * app: app.subscription.ResponseMapper saves each answer here and then notifies the observers.
 */
public final class BundleStore {

    private final List<Bundle> bundles = new ArrayList<>();

    /** Emits the stored bundles each time {@link #notifyChanged()} is called. */
    public final BehaviorSubject<List<Bundle>> changes = BehaviorSubject.create();

    /** Stores {@code list}: added to the stored bundles when {@code append}, otherwise in their place. */
    public synchronized void save(List<Bundle> list, boolean append) {
        if (!append) {
            bundles.clear();
        }
        if (list != null) {
            bundles.addAll(list);
        }
    }

    /** The stored bundles (a copy). */
    public synchronized List<Bundle> getBundles() {
        return Collections.unmodifiableList(new ArrayList<>(bundles));
    }

    /** Tells the observers of {@link #changes} the stored bundles. */
    public void notifyChanged() {
        changes.onNext(getBundles());
    }
}
