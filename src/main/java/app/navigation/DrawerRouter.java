package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import com.evsanor.dravino.android.core.catalog.NewspaperProvider;

import app.article.view.ServiceFlowPresenter;
import app.config.AppConfig;
import app.piano.PianoConfig;
import services.ServiceReachability;
import services.ServiceRepository;

/**
 * The router of the edition whose navigation is a drawer (AppConfig's kym section enabled; the start,
 * app.di.AppStartup, installs it in place of AppRouter). It opens the same screens as AppRouter, from
 * the same screen factory, and the nav bar providers use it as one. It also holds what the drawer
 * edition's screens are built with: the Piano (paywall) configuration and the catalog's titles. Its
 * links open in the edition's web viewer (the screen factory's browse screen, KymWebViewerViewController).
 */
public class DrawerRouter extends AppRouter {

    /** The paywall configuration of the services (the drawer edition's account screens read it). */
    public final PianoConfig pianoConfig;

    /** The catalog's titles selected by a filter (the drawer edition's publication lists). */
    public final NewspaperProvider newspaperProvider;

    public DrawerRouter(
            Context context,
            AppConfig appConfig,
            PianoConfig pianoConfig,
            NewspaperProvider newspaperProvider,
            ServiceRepository serviceManager,
            ServiceReachability serviceReachability,
            NavBarConfig viewControllerFactory) {
        super(context, appConfig, serviceManager, serviceReachability, viewControllerFactory);
        this.pianoConfig = pianoConfig;
        this.newspaperProvider = newspaperProvider;
    }

    /** Opens {@code url} in the web viewer on the activity's screens; nothing happens without an activity or a link. */
    @Override
    public void openUrl(@Nullable Activity activity, @Nullable String url) {
        Router router = getRouter(activity);
        if (router == null || url == null || url.isEmpty()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ServiceFlowPresenter.EXTRA_URL, url);
        router.pushController(RouterTransaction.with(viewControllerFactory.createBrowseScreen(args)));
    }
}
