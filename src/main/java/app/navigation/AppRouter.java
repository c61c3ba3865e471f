/*
 * Routes app screens through Conductor routers, extending ActivityUtils with this app's choices:
 * the sign-in presenter, the main activity intent, controller ids, and how collection, article,
 * help and home screens are pushed. Both collection methods go through pushWithBundle, which wraps
 * a Bundle of arguments in a CollectionFragment. Article screens instead get their fields set
 * directly and use ScreenChangeHandler(false) for both push and pop. The push methods written here
 * skip the push when the router is null. Settings are read from the inherited config.server, and
 * screen classes come from the inherited viewControllerFactory.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.articles.Article;
import articles.Article2;
import com.evsanor.dravino.android.reading.nativeflow.SimpleArticleView;

import app.ui.callbacks.DeviceAuthPresenter;

import app.ui.rss.CollectionFragment;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowView;

import app.config.AppConfig;

import app.article.view.ArticlesHolder;
import app.article.view.BaseController;
import app.article.view.DialogWrapperController;

import ep.odyssey.ReadingTracker;

import feed.ArticleToolsBlock2;

import java.util.Objects;

import login.ActivityAuthPresenter;

import app.publications.LocalStoreHubController;

import app.navigation.ActivityUtils;

import app.navigation2.ScreenFactory;

import services.ServiceReachability;
import services.ServiceRepository;

import transitions.ScreenChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeHandler;

public class AppRouter extends ActivityUtils {
    public AppRouter(
            Context context,
            AppConfig appConfig,
            ServiceRepository serviceManager,
            ServiceReachability serviceReachability,
            ScreenFactory viewControllerFactory) {
        super(context, serviceManager, appConfig, serviceReachability, viewControllerFactory);
    }

    @Override
    public DeviceAuthPresenter createAuthPresenter(Activity activity) {
        return new ActivityAuthPresenter(activity);
    }

    /**
     * LocalStoreHubController gets an id made from its class hash plus an IS_HOME term, read from
     * either an Intent or a Bundle. Every other controller class keeps the base class's id.
     */
    @Override
    public String getControllerId(Class<?> ctlClass, Object dataObj) {
        String ctlId;
        if (ctlClass == LocalStoreHubController.class) {

            // The IS_HOME flag adds Boolean.hashCode() of its value, so home and search get separate ids.
            int globalId = ctlClass.hashCode();
            // Example: with class hash H, an Intent carrying IS_HOME=true gives H+1231. A Bundle
            // without the key gives H+1237. Any other data object, null included, leaves the id at
            // plain H.
            if (dataObj instanceof Intent) {
                Intent intent = (Intent) dataObj;
                globalId += intent.getBooleanExtra("IS_HOME", false) ? 1231 : 1237;
            } else if (dataObj instanceof Bundle) {
                Bundle args = (Bundle) dataObj;
                globalId += args.getBoolean("IS_HOME", false) ? 1231 : 1237;
            }
            ctlId = String.valueOf(globalId);
        } else {
            ctlId = super.getControllerId(ctlClass, dataObj);
        }
        return ctlId;
    }

    @Override
    public ControllerChangeHandler getChangeHandler(boolean setupClickMode) {
        // Whatever setupClickMode is, the handler comes from createChangeHandler(true).
        return createChangeHandler(true);
    }

    @Override
    public Intent getMainIntent() {
        return new Intent(context, Main.class);
    }

    @Override
    public void openCollections(Router router,
                     String launchSurce
    ) {
        // Only CID is set, so the CollectionFragment gets no COLLECTION entry, unlike
        // openCollection.
        Bundle args = new Bundle();
        args.putString("CID", launchSurce);

        pushWithBundle(router, args);
    }

    @Override
    public void openCollection(Router router,
                     String launchSurce,
                     Collection item,
                     String collectionProfileId
    ) {
        // This is the same screen type as openCollections, but the Bundle also carries the
        // Parcelable collection and its profile id. A null item or id is stored as a null entry.
        Bundle args = new Bundle();
        args.putString("CID", launchSurce);
        args.putParcelable("COLLECTION", item);
        args.putString("COLLECTION_PROFILE_ID", collectionProfileId);

        pushWithBundle(router, args);
    }

    @Override
    public void showArticles(Router router,
                     Article issue,
                     Article2 page,
                     ArticleToolsBlock2 toolsBlock,
                     ReadingTracker tracker,
                     SimpleArticleView.Listener listener,
                     SmartFlowView.CoachMarksAnchorInfo coachMarksAnchorInfo,
                     Runnable backPressedCallback
    ) {
        if (router != null) {
            // The null check on issue runs only when a router exists; with a null router the call
            // returns without checking anything.
            Objects.requireNonNull(issue);
            ArticlesHolder ctl = new ArticlesHolder();
            ctl.issue = issue;
            ctl.toolsBlock = toolsBlock;
            ctl.tracker = tracker;
            ctl.listener = listener;
            ctl.backPressedCallback = backPressedCallback;
            ctl.coachMarksAnchorInfo = coachMarksAnchorInfo;
            RouterTransaction transaction = RouterTransaction.with(ctl);
            // Both directions use ScreenChangeHandler(false), while collection screens pushed by
            // pushWithBundle use the no-argument form.
            transaction.pushChangeHandler(new ScreenChangeHandler(false));
            transaction.popChangeHandler(new ScreenChangeHandler(false));
            router.pushController(transaction);
        }
    }

    /**
     * Shared by both collection methods, it builds the CollectionFragment before checking the
     * router, so a null router just drops it. RETAIN_DETACH makes Conductor keep the fragment's
     * view while it is detached, so it is not rebuilt on return.
     */
    public final void pushWithBundle(Router router, Bundle args) {
        Controller ctl = new CollectionFragment(args);
        ctl.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        if (router != null) {
            RouterTransaction transaction = RouterTransaction.with(ctl);
            transaction.pushChangeHandler(new ScreenChangeHandler());
            transaction.popChangeHandler(new ScreenChangeHandler());
            router.pushController(transaction);
        }
    }

    @Override
    public void showHome(Router router) {
        openScreen(router, viewControllerFactory.getHomeClass(), null);
    }

    @Override
    public void showStart(Router router) {
        // With customStart on, switchToScreen replaces the current screen with the factory's
        // controller class. Otherwise the start screen is the same as showHome.
        if (config.server.customStart) {
            switchToScreen(router, viewControllerFactory.getControllerClass());
        } else {
            openScreen(router, viewControllerFactory.getHomeClass(), null);
        }
    }

    @Override
    public void showUserGuide(Router router, Bundle args, int requestCode) {
        AppConfig.ServerSettings settings = config.server;

        String userGuideUrl = settings.userGuideUrl;
        // The external URL is used only when the guide is enabled and the URL is non-empty. If the
        // router is null here, openUrl receives a null activity.
        if (settings.userGuideEnabled && !userGuideUrl.isEmpty()) {
            openUrl(router == null ? null : router.getActivity(), userGuideUrl);
        } else {
            // A Bundle passed by the caller is used as is, so the requestForResult entry below is
            // written into the caller's own object. A requestCode of -1 leaves that entry out.
            Bundle rawArgs = args == null ? new Bundle() : args;

            if (requestCode != -1) {
                rawArgs.putInt("requestForResult", requestCode);
            }

            BaseController sourceCtl = viewControllerFactory.createHelpScreen(rawArgs);

            Controller screenCtl = new DialogWrapperController(sourceCtl);

            RouterTransaction dialogTransaction = RouterTransaction.with(screenCtl);
            // The help screen is wrapped in DialogWrapperController and pushed with
            // createDialogChangeHandler rather than a ScreenChangeHandler.
            dialogTransaction.pushChangeHandler(createDialogChangeHandler(true));

            // The help controller and its transaction are created first; with no router they are
            // simply discarded.
            if (router != null) {
                router.pushController(dialogTransaction);
            }
        }
    }

    /**
     * One article opened by itself (a deep link's article_id, a search result): its own article
     * screen, which loads the whole article, pushed on {@code router}.
     */
    @Override
    protected void showArticle(Router router, app.articles.Article article) {
        if (router != null) {
            // As in showArticles, the article check and the push happen only when the router is
            // non-null.
            Objects.requireNonNull(article);
            app.article.view.ArticleViewController ctl = new app.article.view.ArticleViewController();
            ctl.article = article;
            RouterTransaction transaction = RouterTransaction.with(ctl);
            transaction.pushChangeHandler(new ScreenChangeHandler(false));
            transaction.popChangeHandler(new ScreenChangeHandler(false));
            router.pushController(transaction);
        }
    }

    /**
     * The bar's first tab for {@code router}: the home screen becomes its section, as the home tab
     * of the bottom bar does.
     */
    public void selectTab(Router router) {
        // Delegates entirely to showHome, so it opens the factory's home class through openScreen.
        showHome(router);
    }
}
