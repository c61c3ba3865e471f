package app.navigation;

import app.config.AppConfig;

/**
 * The navigation items of the edition whose navigation is a drawer (AppConfig's kym section enabled;
 * the start, app.di.AppStartup, picks it in place of NavBarSetup). The items are the ones the bar
 * shows (the remote NavBarConfiguration when one exists, else the AppConfig flags) and they open
 * their screens through the drawer edition's router.
 */
public class DrawerNavBarDataProvider extends NavBarSetup {

    public DrawerNavBarDataProvider(AppConfig appConfiguration, AppRouter navigation) {
        super(appConfiguration, navigation);
    }
}
