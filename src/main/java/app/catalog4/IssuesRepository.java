/*
 * Keeps two cached states, one for catalog titles and one for issues, both starting as loading,
 * and builds the reactive chain that fetches title names. loadTitles returns the cached list at
 * once when titlesState is a success. Otherwise it loads the catalog with the default filter,
 * passes it through ServiceSubscription for the given service, then filters and maps the items to
 * names. The names are collected into one list on an I/O thread and delivered on the Android main
 * thread. issuesState is replaced through setIssuesState, which IssuesFilterHandler calls after
 * filtering.
 */
package app.catalog4;

import app.callbacks3.CallbackDispatcher;
import app.callbacks3.DispatchingCallback;
import app.callbacks4.FileTokenMapper;
import app.callbacks4.SuccessConsumer;
import app.catalog2.CatalogDefaults;
import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;
import app.content.ContentScheduler;
import app.injection.AppContext;
import app.mapping.ServiceMapper;
import app.scheduling.IoScheduler;
import app.service.ServiceSubscription;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import io.reactivex.internal.operators.observable.ObservableFilter;

import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class IssuesRepository {
    public final ContentScheduler scheduler;
    public final ResourceProvider provider;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public Resource<List<String>> titlesState = new Resource.Loading<>();
    public Resource<List<CatalogItem>> issuesState = new Resource.Loading<>();

    public IssuesRepository(ResourceProvider provider) {
        this.provider = provider;
        this.scheduler = new ContentScheduler();
    }

    public final Single<List<String>> loadTitles(Service service) {
        if (this.titlesState instanceof Resource.Success) {
            return Single.just(this.titlesState.getData());
        }
        Single catalog = AppContext.get().getCatalogService().loadCatalog(CatalogDefaults.get());
        Observable items = new io.reactivex.internal.operators.mixed.SingleFlatMapObservable<>(catalog, IoScheduler.INSTANCE).flatMap(new ServiceSubscription(service, 4));
        // toList gathers the filtered, mapped stream into one list, so the Single succeeds once
        // with all names or fails with the first error.
        Single titles = new io.reactivex.internal.operators.observable.ObservableMap<>(new ObservableFilter<>(items, ServiceMapper.INSTANCE), FileTokenMapper.NAME_EXTRACTOR).toList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // The three hooks each receive this repository; the subscribe hook is wrapped innermost,
        // then the success hook, then the error hook.
        return new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(titles, new SuccessConsumer(this)), new DispatchingCallback(this)), new CallbackDispatcher(this));
    }

    public final void setIssuesState(Resource<List<CatalogItem>> resource) {
        this.issuesState = resource;
    }
}
