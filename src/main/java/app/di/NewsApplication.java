package app.di;

import android.app.Application;

import app.startup.StartupArgs;

/**
 * The program's Application class (AndroidManifest.xml names it): runs the start, {@link AppStartup},
 * once per process and keeps it in {@link AppStartup#instance}, where Main and the screens read it.
 * This edition switches on no optional feature.
 */
public class NewsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        common.AppState.track(this);
        AppStartup.instance = new AppStartup(this, new StartupArgs());
    }
}
