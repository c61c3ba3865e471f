package app.article.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.injection.AppComponentRef;
import app.injection.AppContext;
import app.injection.AppHolder;
import app.injection.MainComponent;
import articleflow.ArticleArgs;
import model.Article;
import di.ArticlesViewModel;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.mode.FlowMode;

import java.util.Objects;

/**
 * Shows a single article in a native smart flow in Similar mode.
 */
public final class NewsFeedFragment extends BaseController {
    public androidx.lifecycle.z_2 viewModelProvider;
    public ArticlesViewModel articlesViewModel;
    public Article article;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        kn.h_2.e(inflater, "inflater");
        kn.h_2.e(parent, "container");
        AppComponentRef componentRef = AppHolder.appComponentRef;
        // The provider is fetched from the main component each time. Without a component
        // reference, the provider from an earlier call is kept.
        if (componentRef != null) this.viewModelProvider = ((MainComponent) componentRef).collector.get();
        androidx.lifecycle.z_2 factory = this.viewModelProvider;
        if (factory != null) {
            // Reuses the stored view model or creates and stores a new one with the factory
            String key;
            androidx.lifecycle.d0_2 viewModelStore = this.getViewModelStore();
            String canonicalName = ArticlesViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            } else {
                // The key is this prefix plus the canonical name, so every recreation of the view
                // finds the same entry.
                key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                Class<ArticlesViewModel> modelClass
                        = ArticlesViewModel.class;
                androidx.lifecycle.x_2 storedModel;
                storedModel = viewModelStore.a.get(key);
                // A stored instance of the right type is reused rather than replaced.
                if (modelClass.isInstance(storedModel)) {
                    if (factory instanceof androidx.lifecycle.c0_2) {
                        ((androidx.lifecycle.c0_2)factory).b(storedModel);
                    }
                } else {
                    if (factory instanceof androidx.lifecycle.a0_2) {
                        storedModel = ((androidx.lifecycle.a0_2)factory).c(key, ArticlesViewModel.class);
                    } else {
                        storedModel = factory.a(ArticlesViewModel.class);
                    }
                    // Only an entry of another type, or none, can be replaced here, because a
                    // matching instance takes the reuse branch.
                    androidx.lifecycle.x_2 previous = viewModelStore.a.put(key, storedModel);
                    if (previous != null) {
                        previous.d();
                    }
                }
                kn.h_2.d(storedModel, "provider.get(T::class.java)");
                this.articlesViewModel = (ArticlesViewModel)storedModel;
                View view = inflater.inflate(R.layout.newsfeed, parent, false);
                // Cast without a null check, so the layout must hold a NativeSmartFlow with the
                // webview id.
                NativeSmartFlow flow = (NativeSmartFlow)view.findViewById(R.id.webview);

                flow.setListener(new NewsFeedWebViewCallbacks(view, flow, this));
                FlowMode mode = FlowMode.Similar;
                ViewGroup group = (ViewGroup) view;
                ArticleArgs args = new ArticleArgs();
                ViewLifecycleOwner<BaseController> fragment = this.getViewLifecycleOwner();
                ArticlesViewModel viewViewModel = this.articlesViewModel;
                if (viewViewModel != null) {
                    // The flow is set up before the article is shown. The article must be set
                    // before the view is created, or the method ends at throw null.
                    flow.setup(mode, group, args, fragment, viewViewModel, getRouter());
                    Article article = this.article;
                    if (article != null) {
                        flow.showArticle(article);
                        // Throws NullPointerException when the app context has no payment tracker,
                        // so no view is returned.
                        Objects.requireNonNull(AppContext.getInstance().paymentTracker);
                        return view;
                    }
                    kn.h_2.l("article");
                    throw null;
                }
                kn.h_2.l("articlesViewViewModel");
                throw null;
            }
        }
        else {
            kn.h_2.l("viewModelProvider");
            throw null;
        }
    }
}
