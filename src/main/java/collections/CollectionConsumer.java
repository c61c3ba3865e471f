/*
 * RxJava consumer for CollectionViewModel with two roles chosen by kind. Kind 0 receives a list of
 * catalog items and sets the item state; any other kind receives a Throwable and sets the error
 * state. Both write with LiveData.setValue, so they must run on the main thread.
 */
package collections;

import io.reactivex.functions.Consumer;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import errors.ErrorResources;

import java.util.List;

import com.evsanor.dravino.android.core.Resource;

import kotlin.collections.CollectionsKt;

public final class CollectionConsumer implements Consumer {

    public final int kind;

    public final CollectionViewModel viewModel;

    public CollectionConsumer(CollectionViewModel collectionViewModel, int i11) {
        this.kind = i11;
        this.viewModel = collectionViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CollectionViewModel collectionViewModel = this.viewModel;
                List list = (List) obj;
                // A null or empty list becomes an error state with an empty message. Otherwise
                // CollectionsKt.first(list) supplies the success item.
                if (list == null || list.size() <= 0) {
                    collectionViewModel._state.setValue(new Resource.Error<>("", false, null, false, 12));
                    return;
                } else {
                    collectionViewModel._state.setValue(new Resource.Success<>((CatalogItem) CollectionsKt.first(list), false, 2));
                    return;
                }
            default:
                CollectionViewModel collectionViewModel2 = this.viewModel;
                // ErrorResources.toResource maps the error with the view model's resources into
                // _errorState, not _state, so the item state keeps its last value.
                Throwable th2 = (Throwable) obj;
                collectionViewModel2._errorState.setValue(ErrorResources.toResource(th2, collectionViewModel2.resources));
                return;
        }
    }
}
