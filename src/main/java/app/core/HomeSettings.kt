package app.core

import app.config.AppConfig
import app.injection.AppContext

/** The home screen's settings, as the app's configuration holds them (AppConfig.home). */
object HomeSettings {
    /** How the home screen shows its RSS feeds' tabs. */
    @JvmStatic
    val tabsMode: AppConfig.TabsMode
        get() = AppContext.getInstance().appConfig.home.tabsMode
}
