/*
 * Serves as either of two RxJava consumers for CatalogViewModel, chosen by kind. Kind 0 takes a
 * loaded CollectionList and stores it as Success in documentState. Any other kind takes a
 * Throwable and stores the error resource that ErrorResources builds from it in catalogState.
 */
package app.catalog3;

import io.reactivex.functions.Consumer;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import errors.ErrorResources;

import feed.CollectionList;

import com.evsanor.dravino.android.core.Resource;

public final class LoadObserver implements Consumer {
    public final int kind;
    public final CatalogViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        // Both setValue calls need the main thread, and each of the view model's sources observes
        // on it before reaching here. The emitted object must match the kind, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                CatalogViewModel catalogViewModel = this.viewModel;
                CollectionList collectionList = (CollectionList) obj;
                MutableLiveData<Resource<CollectionList>> documentState = catalogViewModel.documentState;
                documentState.setValue(new Resource.Success<>(collectionList, false, 2));
                return;
            default:
                CatalogViewModel catalogViewModel2 = this.viewModel;
                Throwable th = (Throwable) obj;
                MutableLiveData<Resource<CatalogItem>> catalogState = catalogViewModel2.catalogState;
                catalogState.setValue(ErrorResources.fromThrowable(th, catalogViewModel2.resources));
                return;
        }
    }

    public LoadObserver(CatalogViewModel catalogViewModel, int kind) {
        this.kind = kind;
        this.viewModel = catalogViewModel;
    }
}
