/*
 * Shows a category's article feed. onCreateView gets the view model factory from the app
 * component, obtains an ArticlesViewModel from the controller's ViewModelStore, inflates the
 * newsfeed layout and gives the NativeSmartFlow a NewsfeedFlowListener. Only when the arguments
 * carry a section does it set the flow up in Category mode, add a CategoryView for that section
 * and name, and start the flow.
 */
package app.article.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import java.util.Objects;

import analytics.PaymentTracker;
import app.injection.AppComponentRef;
import app.injection.AppContext;
import app.injection.AppHolder;
import app.injection.MainComponent;
import di.ArticlesViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.reading.ArticleArgs;

public final class NewsfeedFragment extends BaseController {
    /**
     * Replaced from the app component on each onCreateView when the component exists; otherwise
     * the last stored factory is used.
     */
    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;
    public final HomeFeedSection section;
    public final String categoryName;
    public ArticlesViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        androidx.lifecycle.ViewModelProvider.Factory factory;
        AppComponentRef componentRef = AppHolder.component;
        if (componentRef != null) {
            MainComponent mainComponent = (MainComponent)componentRef;
            factory = mainComponent.viewModelFactory.get();
            this.viewModelFactory = factory;
        }
        factory = this.viewModelFactory;
        // Reuse the stored view model or create one with the factory
        androidx.lifecycle.ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = ArticlesViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            // This key matches the one ViewModelProvider.get(Class) builds, so the same
            // ArticlesViewModel comes back from the store on each view recreation while the store
            // lives.
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            Class<ArticlesViewModel> modelClass = ArticlesViewModel.class;
            androidx.lifecycle.ViewModel model = new androidx.lifecycle.ViewModelProvider(viewModelStore, factory).get(key, modelClass);
            this.viewModel = (ArticlesViewModel)model;
        } else {
            // getCanonicalName is null only for local and anonymous classes, which can't be keyed.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        View view = inflater.inflate(R.layout.newsfeed, container, false);
        NativeSmartFlow flow = view.findViewById(R.id.webview);
        NewsfeedFlowListener flowListener = new NewsfeedFlowListener(view, flow, this);
        flow.setListener(flowListener);
        // Without a section argument the flow gets its listener but is neither set up nor started.
        if (section != null) {
            flow.setup(SmartFlowPresenter.Mode.Category, (ViewGroup) view, new ArticleArgs(), getViewLifecycleOwner(), viewModel, getRouter());
            String name = categoryName;
            HomeFeedSection section = this.section;
            // The CategoryView is handed the flow's own mode, args, lifecycle owner and view model
            // fields along with the section and category name.
            flow.addView(new CategoryView(flow, flow.flowMode, flow.flowArgs, flow.flowLifecycleOwner, flow.flowViewModel, section, name));
            flow.start();
            PaymentTracker paymentReporter = AppContext.getInstance().paymentTracker;
            String url = "/category/" + section.slug;
            // Throws NullPointerException when the AppContext has no payment tracker.
            Objects.requireNonNull(paymentReporter);
        }
        return view;
    }

    public NewsfeedFragment(Bundle bundle) {
        super(bundle);
        HomeFeedSection section;
        // A null bundle gives a null section and category name, which leaves the flow unset in
        // onCreateView.
        if (bundle == null) {
            section = null;
        } else {
            section = bundle.getParcelable("section");
        }

        this.section = section;
        this.categoryName = bundle == null? null : bundle.getString("categoryName");
    }
}
