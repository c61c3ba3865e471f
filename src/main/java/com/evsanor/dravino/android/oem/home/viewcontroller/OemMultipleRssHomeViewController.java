package com.evsanor.dravino.android.oem.home.viewcontroller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;

import java.util.List;

import app.article.view.BaseController;
import app.config.AppConfig;
import app.injection.AppContext;

/**
 * The home screen of RSS feeds in tabs: the parent of each tab (app.ui.rss.MultipleRssTabController),
 * whose menu reads the home's view model ({@link #homeViewModel()}) and opens its menus through this
 * controller's page controller and dialog router.
 */
public class OemMultipleRssHomeViewController extends BaseController {
    private final HomeViewModel homeViewModel = new HomeViewModel();

    public OemMultipleRssHomeViewController() {
        super();
    }

    public OemMultipleRssHomeViewController(@Nullable Bundle args) {
        super(args);
    }

    public HomeViewModel homeViewModel() {
        return homeViewModel;
    }

    /** The frame the tabs are shown in. */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        return new FrameLayout(container.getContext());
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
