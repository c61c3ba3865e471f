/*
 * Builds the about screen: it makes an AboutViewModel from the app component, inflates the layout,
 * shows the logo and version, and wires the social, privacy, legal and online-view buttons. Link
 * buttons open their URL through the page controller by way of LinkClickListener. The toolbar back
 * arrow and the version label share AboutNavigationClickListener, told apart by kind 0 and 1. One
 * GradientPositionUpdater is hooked to the view tree's pre-draw and scroll events, and the
 * observer seen at attach is kept so onDestroyView can take both listeners off the observer that
 * holds them.
 */
package app.article.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.Objects;

import about.AboutViewModel;
import app.injection.AppComponentRef;
import app.injection.AppContext;
import app.injection.AppHolder;
import app.injection.ContextProvider;
import app.injection.MainComponent;
import app.config.AppConfig;
import config.GeneralInfo;
import legal.LegalClickListener;
import data.DataModule;
import policy.PrivacyPolicyClickListener;

public final class AboutFragment extends BaseController {
    /**
     * Times in milliseconds of recent taps on the version label; AboutNavigationClickListener
     * appends to it, trims it to three and clears it when the taps are quick enough.
     */
    public ArrayList<Long> versionClickTimes = new ArrayList<>();
    public AboutViewModel aboutViewModel;
    /**
     * Read once in the constructor from the AppContext singleton, so it is set before onCreateView
     * reads the social links and feature settings.
     */
    public final AppConfig config;
    /**
     * Both listeners are made in onCreateView and dropped in onDestroyView; they stay null until a
     * view is created.
     */
    private PreDrawListener preDrawListener;
    private ScrollChangedListener scrollChangedListener;
    /** The window's observer, which took the listeners when the view was attached. */
    private ViewTreeObserver attachedObserver;

    /**
     * Hides the view when the URL is null or empty; otherwise shows it and opens the URL on tap. A
     * null view, such as a button the layout lacks, is ignored.
     */
    public final void bindLink(View view, String url) {
        if (view == null) {
            return;
        }
        boolean z;
        if (url == null || url.length() == 0) {
            z = true;
        } else {
            z=false;
        }
        if (z) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new LinkClickListener(this, url));
        }
    }

    /**
     * Link buttons reach this through the page controller, with the current activity as the
     * context to open in.
     */
    public final void openUrl(String url) {
        getPageController().openUrl(getActivity(), url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        AppComponentRef componentRef = AppHolder.component;
        // The view model is only rebuilt when the app component exists; its context and
        // GeneralInfo come from the component's context module and provider.
        if (componentRef != null) {
            MainComponent mainComponent = (MainComponent) componentRef;
            DataModule dataModule = mainComponent.dataModule;
            Context context = ContextProvider.provide(mainComponent.contextModule);
            GeneralInfo networkProvider = mainComponent.networkProvider.get();
            Objects.requireNonNull(dataModule);
            aboutViewModel = new AboutViewModel(context, networkProvider);
        }

        View view = inflater.inflate(R.layout.pr_about, container, false);
        AboutViewModel viewModel = aboutViewModel;
        // A null logo resource leaves the layout's own logo2 image as it is.
        Number num = viewModel.logoResId;
        if (num != null) {
            int intValue = num.intValue();
            ImageView logo2 = view.findViewById(R.id.logo2);
            if (logo2 != null) {
                logo2.setImageResource(intValue);
            }
        }

        bindLink(view.findViewById(R.id.button_facebook), config.socialLinks.facebook);
        bindLink(view.findViewById(R.id.button_twitter), config.socialLinks.twitter);
        bindLink(view.findViewById(R.id.button_instagram), config.socialLinks.instagram);
        bindLink(view.findViewById(R.id.button_youtube), config.socialLinks.youtube);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new AboutNavigationClickListener(this, 0));
        }

        view.findViewById(R.id.button_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
        view.findViewById(R.id.button_legal).setOnClickListener(new LegalClickListener(this));

        // The online-view button shows only when the feature is placed on the about screen; then
        // its title and URL come from config, and an empty URL still hides it through bindLink.
        if (config.features.onlineView.placement == AppConfig.Placement.About) {
            TextView button_online_view_text = view.findViewById(R.id.button_online_view_text);
            if (button_online_view_text != null) {
                button_online_view_text.setText(config.features.onlineView.title);
            }
            bindLink(view.findViewById(R.id.button_online_view), config.features.onlineView.url);
        } else {
            View button_online_view = view.findViewById(R.id.button_online_view);
            if (button_online_view != null) {
                button_online_view.setVisibility(View.GONE);
            }
        }

        TextView version = view.findViewById(R.id.version);
        viewModel = aboutViewModel;
        version.setText(viewModel.versionName);
        // Kind 1 makes each tap on the version label count toward the three-tap check in
        // AboutNavigationClickListener.
        view.findViewById(R.id.version).setOnClickListener(new AboutNavigationClickListener(this, 1));
        // One updater drives both listeners, so the gradient is repositioned before every frame
        // and after every scroll.
        GradientPositionUpdater adjustGradientBackground = new GradientPositionUpdater(view);
        preDrawListener = new PreDrawListener(adjustGradientBackground);
        scrollChangedListener = new ScrollChangedListener(adjustGradientBackground);
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        view.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        return view;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Kept so the listeners can be removed from this observer even after the view has left the
        // window.
        attachedObserver = view.getViewTreeObserver();
    }

    @Override
    protected void onDestroyView(View view) {
        // A view already detached gives a new observer of its own, without the listeners.
        ViewTreeObserver observer = attachedObserver != null ? attachedObserver : view.getViewTreeObserver();
        // A dead observer can't take removals, so they are skipped and only the fields are
        // cleared.
        if (observer.isAlive()) {
            if (preDrawListener != null) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            if (scrollChangedListener != null) {
                observer.removeOnScrollChangedListener(scrollChangedListener);
            }
        }
        // Cleared so a later onCreateView starts from fresh listeners and a later onDestroyView
        // has nothing old to remove.
        preDrawListener = null;
        scrollChangedListener = null;
        attachedObserver = null;
        super.onDestroyView(view);
    }

    /** The about screen's state: the entry last picked. */
    public final State state = new State();

    public static final class State {
        public final Selection selection = new Selection();
    }

    public static final class Selection {
        /** The link of the entry picked; null before one is picked. */
        public String value;
    }

    /**
     * Picks an entry of the about screen: it becomes the selection and its link opens
     * (app.feed2.ClickDispatcher kind 5 picks the current one again). No link: nothing opens.
     */
    public final void select(String url) {
        // The selection is stored first, even for a null or empty URL, which replaces any earlier
        // link.
        state.selection.value = url;
        if (url != null && url.length() != 0) {
            openUrl(url);
        }
    }

    public AboutFragment() {
        // The config comes from the AppContext singleton rather than from the controller's
        // arguments.
        config = AppContext.getInstance().getConfig();
    }
}
