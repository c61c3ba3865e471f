/*
 * Narrows a loaded catalog resource to the items whose id is in a fixed id list, records the
 * outcome as the repository's issues state and hands that state to a callback. It is called with a
 * single Resource argument. A resource without data becomes an error resource; otherwise the
 * result is a success holding the matching items in their original order.
 */
package app.catalog4;

import com.evsanor.dravino.android.core.Resource;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class IssuesFilterHandler extends Lambda implements Function1 {
    public final Function1<Resource<List<? extends CatalogItem>>, Unit> callback;
    public final IssuesRepository repository;
    public final List<String> ids;

    public IssuesFilterHandler(IssuesRepository repository, Function1<? super Resource<List<CatalogItem>>, Unit> callback, List<String> ids) {
        super(1);
        this.repository = repository;
        // The cast changes only the generic type, which Java erases, so no check happens here at
        // runtime.
        this.callback = (Function1<Resource<List<? extends CatalogItem>>, Unit>) (Function1) callback;
        this.ids = ids;
    }

    @Override
    public Object invoke(Object p1) {
        Resource<List<CatalogItem>> resource = (Resource) p1;
        Intrinsics.checkNotNullParameter(resource, "it");
        List<CatalogItem> data = resource.getData();
        List<CatalogItem> list = null;
        if (data != null) {
            // Keep only the catalog items whose id is one of the requested ids.
            List<String> ids = this.ids;
            ArrayList filtered = new ArrayList();
            for (Object item : data) {
                if (ids.contains(((CatalogItem) item).id)) {
                    filtered.add(item);
                }
            }
            list = filtered;
        }
        IssuesRepository issuesRepository = this.repository;
        issuesRepository.setIssuesState(list == null ? new Resource.Error("", false, null, false, 12) : new Resource.Success(list, false, 2));
        // The callback receives the value just stored, read back from the repository's issuesState
        // field.
        this.callback.invoke((Resource) this.repository.issuesState);
        return Unit.INSTANCE;
    }
}
