/*
 * Processes RxJava results in one of two modes, chosen by which constructor built it, and accept
 * branches on kind. Kind 0 holds a BookLoader with a page index, query and filter, and receives a
 * BookPagedResult. It only checks its arguments and that the loader's page listener is non-null.
 * Kind 1 holds a HubViewModel, a CompositeDisposable, a slot index and a BooleanRef, and receives
 * a Resource for one hub slot. It builds an IssuesState from the resource's list, stores the
 * result in that slot's LiveData and records a title. It publishes to the search result on error,
 * or once all slots hold Success.
 */
package books;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.publications.model.HubItemView;

import app.callbacks2.HubViewModel;
import app.callbacks2.IssuesState;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import listeners.BookPageListener;

import com.evsanor.dravino.android.core.Resource;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class BookListConsumer implements io.reactivex.functions.Consumer {
    /**
     * Set to 0 by the BookLoader constructor and 1 by the HubViewModel one; accept sends any value
     * other than 0 to the hub branch.
     */
    public final int kind;
    /**
     * These fields hold different types per kind, and accept casts them back: kind 0 keeps the
     * query String in value and the NewspaperFilter in filter, while kind 1 keeps the
     * CompositeDisposable in value and the BooleanRef in filter.
     */
    public final Object owner, value, filter;
    /**
     * The page index for kind 0; for kind 1, the slot in both owner.titles and the latest-issues
     * LiveData list.
     */
    public final int index;

    public BookListConsumer(final BookLoader owner, final int index, final String query, final NewspaperFilter newspaperFilter) {
        kind = 0;
        this.owner = owner;
        this.index = index;
        this.value = query;
        this.filter = newspaperFilter;
    }

    public BookListConsumer(final HubViewModel owner, final io.reactivex.disposables.CompositeDisposable loader, final int index, final BooleanRef wasLoaded) {
        kind = 1;
        this.owner = owner;
        this.value = loader;
        this.index = index;
        this.filter = wasLoaded;
    }

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0: {
                BookLoader owner = (BookLoader) this.owner;
                String query = (String) this.value;
                NewspaperFilter newspaperFilter = (NewspaperFilter) filter;
                BookPagedResult result = (BookPagedResult) object;

                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(newspaperFilter, "$newspaperFilter");
                BookPageListener listener = owner.pageListener;
                Intrinsics.checkNotNullExpressionValue(result, "it");
                // getClass throws NullPointerException when pageListener is null; the page itself
                // is not used further.
                listener.getClass();
                return;
            }
            default: {
                HubViewModel owner = (HubViewModel) this.owner;
                io.reactivex.disposables.CompositeDisposable loader = (io.reactivex.disposables.CompositeDisposable) this.value;
                int index = this.index;
                BooleanRef wasLoaded = (BooleanRef) filter;
                Resource resource = (Resource) object;

                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(loader, "$loader");
                Intrinsics.checkNotNullParameter(wasLoaded, "$wasLoaded");
                Resource resultRes = resource;
                // An Error keeps its errorData but gets the localized connection-error text as its
                // message; other resources pass through unchanged.
                if (resource instanceof Resource.Error)
                    resultRes = Resource.copy(resource, owner.resourcesManager.getString(R.string.error_connection), ((Resource.Error)resource).errorData, null, false, 12, null);

                Intrinsics.checkNotNullExpressionValue(resultRes, "resultRes");
                IssuesState data = null;
                List listItems = (List)resultRes.getData();
                // With no data list, data stays null, so newRes carries no IssuesState.
                if (listItems != null) {
                    // Hub items plus a loader item while more are loading
                    List issues = CollectionsKt.plus(owner.toHubItems(resultRes, false), resultRes.loading ? CollectionsKt.listOf(new HubItemView.Loader()) : EmptyList.INSTANCE);
                    NewspaperFilter newspaperFilter = owner.filter;
                    // Throws if the view model's filter is unset, so it must be set before any hub
                    // result arrives.
                    Intrinsics.checkNotNull(newspaperFilter);
                    EmptyList empty = EmptyList.INSTANCE;
                    data = new IssuesState(newspaperFilter, issues, empty, empty, empty, null, null, null, 0, 480);
                }

                Resource newRes = resultRes.withData(data);
                if (newRes instanceof Resource.Error) {
                    // CompositeDisposable.clear disposes every subscription held by the loader;
                    // the error then goes straight to the search result, and the slot's LiveData
                    // and title are left untouched.
                    loader.clear();
                    ((androidx.lifecycle.MutableLiveData)owner.getSearchResult()).setValue(newRes);
                } else {
                    List<String> titles = owner.titles;
                    // A null titles list makes throwUninitializedPropertyAccessException throw, so
                    // titles must be assigned before results come in.
                    if (titles == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("titles");
                        throw null;
                    }

                    String title = "";
                    // The title comes from the first item of the original resource. A missing or
                    // empty list, or a null item or title, leaves it empty.
                    if (resource.getData() != null && !((List) resource.getData()).isEmpty()) {
                        CatalogItem ci = ((List<? extends CatalogItem>) resource.getData()).get(0);
                        if (ci != null && ci.title != null) title = ci.title;
                    }

                    // index must be within both titles and the LiveData list, otherwise
                    // IndexOutOfBoundsException.
                    titles.set(index, title);
                    ((androidx.lifecycle.MutableLiveData)owner.getLatestIssuesLiveDataList().get(index)).setValue(newRes);

                    List issuesData = owner.getLatestIssuesLiveDataList();
                    boolean allLoaded;
                    if (issuesData.isEmpty()) {
                        allLoaded = true;
                    } else {
                        // allLoaded ends true only if every slot's LiveData holds a
                        // Resource.Success; for slots holding Success, Loading and Success, the
                        // loop stops at the second slot with false.
                        Iterator iterator = issuesData.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                allLoaded = true;
                                break;
                            }

                            Object next = iterator.next();
                            if (!(((androidx.lifecycle.MutableLiveData)next).getValue() instanceof Resource.Success)) {
                                allLoaded = false;
                                break;
                            }
                        } while(true);
                    }

                    // Publishes the current slot's resource, not a merged one, only the first time
                    // every slot is Success. Setting wasLoaded then blocks later results from
                    // publishing again.
                    if (!wasLoaded.element && allLoaded) {
                        wasLoaded.element = true;
                        ((androidx.lifecycle.MutableLiveData)owner.getSearchResult()).setValue(newRes);
                    }
                }

                return;
            }
        }
    }
}
