package app.articles;

import androidx.lifecycle.p_2;
import androidx.lifecycle.x_2;

import com.evsanor.dravino.android.core.Service;

import am.e_2;

import app.dispatch.ActionHandler;
import app.dispatch.CallbackAdapter;
import app.events.DispatchingCallback;
import app.injection.AppContext;
import fensator.ArticleLoadedHandler;
import app.dravino.rx.DispatchAction;

import fm.g_2;

import model.Article;

import subscriptions.SubscriptionManager;

import java.util.List;

import common.DialogRequest;
import common.Resource;
import common.ResourceProvider;

/**
 * Holds article, loading and error state; subscriptions are collected in disposables.
 */
public final class ArticleListViewModel extends x_2 {
   public final p_2<Resource<List<Article>>> articlesLiveData;
   public final p_2<Boolean> loadingLiveData;
   public final p_2<DialogRequest> errorLiveData;
   public final ResourceProvider resources;
   public Long serviceId;
   public final zl.a_2 disposables;

   public ArticleListViewModel(ResourceProvider resourcesManager) {
      super();
      this.resources = resourcesManager;
      p_2<Resource<List<Article>>> articlesLiveData = new p_2<>();
      this.articlesLiveData = articlesLiveData;
      p_2<Boolean> loadingLiveData = new p_2<>();
      this.loadingLiveData = loadingLiveData;
      p_2<DialogRequest> errorLiveData = new p_2<>();
      this.errorLiveData = errorLiveData;
      this.disposables = new zl.a_2();
   }

   public final void loadArticle(Article item) {
      // The loading flag is set before the work is subscribed.
      this.loadingLiveData.k(Boolean.TRUE);
      zl.a_2 disposables = this.disposables;
      DispatchAction action = new DispatchAction(item);
      // Both handlers get this model and the item, to report success or failure.
      disposables.b(new g_2(action).t(tm.a_2.c).m(yl.a_2.a()).r(new ArticleLoadedHandler(this, item), new ActionHandler(this, item)));
   }

   public final void loadService() {
      Service service;
      // A null or unknown serviceId stops here, with nothing posted and nothing loaded.
      if((service = AppContext.get().getServiceManager().getService(this.serviceId)) == null) {
         return;
      }

      // Loading with no data and code 3 is posted before subscribing, so observers see it first.
      ResultPoster.post(null, false, 3, this.articlesLiveData);
      this.disposables.b(SubscriptionManager.load()
              .r(yl.a_2.a()).y(new DispatchingCallback(service, this), (e_2) new CallbackAdapter(this)));
   }
}
