/*
 * Holds the article screen's state as LiveData: the article resource, a loading flag and error
 * dialog requests. loadArticle runs a DispatchAction for one article on the io scheduler and
 * delivers the outcome on the main thread to ArticleLoadedHandler or ActionHandler. loadService
 * looks up the service for serviceId, posts a loading state and subscribes to
 * SubscriptionManager.load on the main thread. All subscriptions go into one CompositeDisposable,
 * which onCleared empties.
 */
package app.articles;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.functions.Consumer;

import app.dispatch.ActionHandler;
import app.dispatch.CallbackAdapter;
import app.events.DispatchingCallback;
import app.injection.AppContext;
import fensator.ArticleLoadedHandler;
import app.dravino.rx.DispatchAction;

import io.reactivex.internal.operators.completable.CompletableFromAction;

import app.articles.Article;

import subscriptions.SubscriptionManager;

import java.util.List;

import common.DialogRequest;
import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;

public final class ArticleListViewModel extends ViewModel {
   public final MutableLiveData<Resource<List<Article>>> articlesLiveData;
   public final MutableLiveData<Boolean> loadingLiveData;
   public final MutableLiveData<DialogRequest> errorLiveData;
   public final ResourceProvider resources;
   /**
    * Must be set before loadService, which passes it to the service lookup as is.
    */
   public Long serviceId;
   public final io.reactivex.disposables.CompositeDisposable disposables;

   public ArticleListViewModel(ResourceProvider resourcesManager) {
      super();
      this.resources = resourcesManager;
      MutableLiveData<Resource<List<Article>>> articlesLiveData = new MutableLiveData<>();
      this.articlesLiveData = articlesLiveData;
      MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
      this.loadingLiveData = loadingLiveData;
      MutableLiveData<DialogRequest> errorLiveData = new MutableLiveData<>();
      this.errorLiveData = errorLiveData;
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
   }

   @Override
   protected void onCleared() {
      // Disposes pending work so its callbacks no longer touch this model once it is cleared.
      this.disposables.clear();
      super.onCleared();
   }

   public final void loadArticle(Article item) {
      // LiveData.setValue must run on the main thread, so callers invoke this from there.
      this.loadingLiveData.setValue(Boolean.TRUE);
      io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
      DispatchAction action = new DispatchAction(item);
      disposables.add(new CompletableFromAction(action).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ArticleLoadedHandler(this, item), new ActionHandler(this, item)));
   }

   public final void loadService() {
      Service service;
      if((service = AppContext.get().getServiceManager().getService(this.serviceId)) == null) {
         return;
      }

      // Reached only when a service exists; it marks the list as loading with no data until the
      // subscription delivers results.
      ResultPoster.post(null, false, 3, this.articlesLiveData);
      this.disposables.add(SubscriptionManager.load()
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchingCallback(service, this), (Consumer) new CallbackAdapter(this)));
   }
}
