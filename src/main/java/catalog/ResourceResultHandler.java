/*
 * Handles the result of a catalog load on the main thread and writes to the owning
 * CatalogController only when its state still equals the resource captured when the load began.
 * Kind 0 is the success path of the newspaper load and publishes the category list as Success. Any
 * other kind is the error path of loadBundles: it clears the loading flag and then publishes an
 * error resource built from the throwable.
 */
package catalog;

import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import errors.ErrorResources;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import model.Category;
import com.evsanor.dravino.android.core.Resource;

public final class ResourceResultHandler implements Consumer {
    public final int kind;
    public final CatalogController owner;
    public final Resource resource;

    public ResourceResultHandler(final CatalogController catalogController, final Resource resource, final int kind) {
        this.kind = kind;
        this.owner = catalogController;
        this.resource = resource;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                final CatalogController $this_loadNewspapers = this.owner;
                final Resource $currentResource$inlined = this.resource;
                final List list = (List)o;
                Intrinsics.checkNotNullParameter((Object)$this_loadNewspapers, "this$0");
                Intrinsics.checkNotNullParameter((Object)$currentResource$inlined, "$currentResource");
                // A reset or a newer load replaces the captured Loading value, so a late result is
                // ignored here.
                if (Intrinsics.areEqual($this_loadNewspapers.newspapersState.getValue(), (Object)$currentResource$inlined)) {
                    final BehaviorSubject<Resource<List<Category>>> newspapersState = $this_loadNewspapers.newspapersState;
                    Intrinsics.checkNotNullExpressionValue((Object)list, "it");
                    newspapersState.onNext(new Resource.Success<>(list, false, 2));
                }
                return;
            }
            default: {
                final CatalogController $this_loadBundles = this.owner;
                final Resource $currentResource2$inlined = this.resource;
                final Throwable t = (Throwable)o;
                Intrinsics.checkNotNullParameter((Object)$this_loadBundles, "this$0");
                // loading is cleared only for the matching load; an outdated error leaves both the
                // flag and the state as they are.
                if (Intrinsics.areEqual($this_loadBundles.bundlesState.getValue(), (Object)$currentResource2$inlined)) {
                    $this_loadBundles.loading = false;
                    final BehaviorSubject<Resource<List<Bundle>>> bundlesState = $this_loadBundles.bundlesState;
                    Intrinsics.checkNotNullExpressionValue((Object)t, "it");
                    bundlesState.onNext(ErrorResources.fromThrowable(t, $this_loadBundles.context));
                }
                return;
            }
        }
    }
}
