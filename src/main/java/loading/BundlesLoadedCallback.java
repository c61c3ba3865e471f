package loading;

import catalog.CatalogController;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Success callback of CatalogController.loadBundles: once the bundles' newspapers are resolved
 * (the result tells whether any cid was listed), publishes the bundles as loaded, but only while
 * the bundles state is still the value captured when the load started. A reload request that came
 * in meanwhile (stale) is served now.
 */
public final class BundlesLoadedCallback implements Consumer<Object> {
    public final CatalogController controller;
    public final Resource<List<Bundle>> current;
    public final List<Bundle> bundles;
    public final Service service;

    public BundlesLoadedCallback(final CatalogController controller, final Resource<List<Bundle>> current,
            final List<Bundle> bundles, final Service service) {
        this.controller = controller;
        this.current = current;
        this.bundles = bundles;
        this.service = service;
    }

    @Override
    public void accept(final Object resolved) {
        final CatalogController controller = this.controller;
        if (!Intrinsics.areEqual(controller.bundlesState.getValue(), this.current)
                || !Intrinsics.areEqual(controller.currentService, this.service)) {
            return;
        }
        controller.loading = false;
        controller.bundlesState.onNext(new Resource.Success<>(this.bundles, false, 2));
        if (controller.stale) {
            controller.stale = false;
            controller.reloadIfNeeded();
        }
    }
}
