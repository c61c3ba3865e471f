package com.evsanor.dravino.android.oem.home.viewcontroller;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.article.view.NewsFeedController;
import app.config.AppConfig;
import app.core.HomeSettings;
import app.injection.AppContext;
import app.ui.Dimens;
import app.ui.rss.MultipleRssTabController;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The home screen with its tabs on top (AppConfig.home.tabsMode): the home's own tab, the home feed
 * (not in MULTIPLE_RSS_ONLY_TABS), and one RSS tab per channel (app.ui.rss.MultipleRssTabController:
 * the channel's collection), shown on the home's child router over the feed. The channels are the
 * catalog's titles; the tabs' menu reads the home's view model ({@link #homeViewModel()}) and opens its
 * menus through this controller's page controller and dialog router.
 */
public class OemMultipleRssHomeViewController extends NewsFeedController {
    private final HomeViewModel homeViewModel = new HomeViewModel();

    public OemMultipleRssHomeViewController() {
        super((Bundle) null);
    }

    public OemMultipleRssHomeViewController(@Nullable Bundle args) {
        super(args);
    }

    public HomeViewModel homeViewModel() {
        return homeViewModel;
    }

    /** The home feed, under the row of tabs. */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedViewState);
        int height = Dimens.dp(48);
        for (int id : new int[]{R.id.webview, R.id.child_viewcontroller_container}) {
            ((FrameLayout.LayoutParams) view.findViewById(id).getLayoutParams()).topMargin = height;
        }
        LinearLayout tabs = new LinearLayout(view.getContext());
        tabs.setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView strip = new HorizontalScrollView(view.getContext());
        strip.addView(tabs);
        view.addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        if (HomeSettings.getTabsMode() != AppConfig.TabsMode.MULTIPLE_RSS_ONLY_TABS) {
            addTab(tabs, view.getContext().getString(R.string.navigation_home), null);
        }
        Service service = AppContext.getInstance().getServiceManager().getCurrentService();
        // The hub's loader (a load disposed while it runs, the screen gone, reaches nobody).
        getSubscription().add(new app.callbacks2.PublicationsViewModel.SectionsLoader().load(service)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(titles -> {
            List<String> cids = new ArrayList<>();
            for (CatalogItem title : titles) {
                cids.add(title.cid);
                addTab(tabs, title.getTitle(), title.cid);
            }
            homeViewModel.channelCids.setValue(new Resource.Success<>(cids));
        }, error -> homeViewModel.channelCids.setValue(new Resource.Error<>(error.getMessage() != null ? error.getMessage() : "", true))));
        return view;
    }

    /** A tab: the channel {@code cid}'s RSS tab over the feed, or (no cid) the home feed itself. */
    private void addTab(LinearLayout tabs, String label, @Nullable String cid) {
        TextView tab = new TextView(tabs.getContext());
        tab.setText(label);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setPadding(Dimens.dp(16), 0, Dimens.dp(16), 0);
        tab.setOnClickListener(v -> {
            Router router = getChildRouter();
            if (router == null) {
                return;
            }
            router.popToRoot();
            if (cid != null) {
                Bundle args = new Bundle();
                args.putString("CID", cid);
                router.pushController(RouterTransaction.with(new MultipleRssTabController(args)));
            }
        });
        tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The home's state: what its feed shows and the channels (cids) of its RSS tabs, as loaded. */
    public static class HomeViewModel {
        public final MutableLiveData<Resource<List<String>>> channelCids = new MutableLiveData<>();

        /** What the home feed shows (the app's configuration: AppConfig.feed.type). */
        public AppConfig.FeedType feedType() {
            return AppContext.getInstance().getAppConfig().feed.type;
        }
    }
}
