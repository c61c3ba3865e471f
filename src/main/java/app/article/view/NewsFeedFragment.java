/*
 * Controller that shows a news feed flow starting from one article. onCreateView takes the view
 * model factory from the app's main component and gets or creates the ArticlesViewModel in this
 * controller's ViewModelStore. It then inflates the news feed layout, wires its NativeSmartFlow to
 * callbacks, sets the flow up in Similar mode and shows the article. The factory, the view model
 * and the article must all be present by then; each missing one raises an uninitialized-property
 * exception.
 */
package app.article.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.injection.AppComponentRef;
import app.injection.AppContext;
import app.injection.AppHolder;
import app.injection.MainComponent;
import app.reading.ArticleArgs;
import app.articles.Article;
import di.ArticlesViewModel;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import java.util.Objects;

public final class NewsFeedFragment extends BaseController {
    /**
     * Replaced from the app component on each onCreateView when a component is registered;
     * otherwise the value already held is used.
     */
    public androidx.lifecycle.ViewModelProvider.Factory viewModelProvider;
    public ArticlesViewModel articlesViewModel;
    /**
     * Must be set before onCreateView; the flow starts at this article.
     */
    public Article article;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "container");
        AppComponentRef componentRef = AppHolder.component;
        if (componentRef != null) this.viewModelProvider = ((MainComponent) componentRef).viewModelFactory.get();
        androidx.lifecycle.ViewModelProvider.Factory factory = this.viewModelProvider;
        if (factory != null) {
            // Reuses the stored view model or creates and stores a new one with the factory
            String key;
            androidx.lifecycle.ViewModelStore viewModelStore = this.getViewModelStore();
            String canonicalName = ArticlesViewModel.class.getCanonicalName();
            // getCanonicalName returns null for local and anonymous classes, so no stable key
            // could be built for them.
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            } else {
                // The key matches the one ViewModelProvider.get(Class) builds by default, so a
                // default lookup on the same store finds this instance.
                key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                Class<ArticlesViewModel> modelClass
                        = ArticlesViewModel.class;
                // Returns the model already stored under the key, or creates it with the factory
                // and stores it, so it outlives view recreation for as long as the store lives.
                androidx.lifecycle.ViewModel storedModel = new androidx.lifecycle.ViewModelProvider(viewModelStore, factory).get(key, modelClass);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(storedModel, "provider.get(T::class.java)");
                this.articlesViewModel = (ArticlesViewModel)storedModel;
                View view = inflater.inflate(R.layout.newsfeed, parent, false);
                NativeSmartFlow flow = (NativeSmartFlow)view.findViewById(R.id.webview);

                // The callbacks keep the root view so a close request can find the hosting
                // activity from its context.
                flow.setListener(new NewsFeedWebViewCallbacks(view, flow, this));
                SmartFlowPresenter.Mode mode = SmartFlowPresenter.Mode.Similar;
                ViewGroup group = (ViewGroup) view;
                ArticleArgs args = new ArticleArgs();
                ViewLifecycleOwner<BaseController> fragment = this.getViewLifecycleOwner();
                ArticlesViewModel viewViewModel = this.articlesViewModel;
                if (viewViewModel != null) {
                    // A newly built ArticleArgs goes in together with the view lifecycle owner,
                    // the view model and this controller's router.
                    flow.setup(mode, group, args, fragment, viewViewModel, getRouter());
                    Article article = this.article;
                    if (article != null) {
                        flow.showArticle(article);
                        // Throws NullPointerException if the app has no payment tracker, and this
                        // happens after the article has already been shown.
                        Objects.requireNonNull(AppContext.getInstance().paymentTracker);
                        return view;
                    }
                    // Reached only when article is null, after the flow has already been set up.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("article");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("articlesViewViewModel");
                throw null;
            }
        }
        else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
    }
}
