package app.navigation;

import com.icck.Elespectador.R;

import java.util.HashMap;
import java.util.Map;

import routing.NavigationBarMode;

/**
 * What the bottom bar builds the tabs of the remote navigation configuration from (NavBarSetup):
 * for each kind of item (MenuItem.Type names: EXIT, HOME, LOCAL_STORE, MY_LIBRARY, MORE) the tab's
 * view id, kind, default title and icons, the same as the tabs the AppConfig flags give; and the
 * icon table the configuration's icon names are looked up in (the tab drawables by resource name).
 */
public final class NavBarItemFactory {

    /** The router the tabs' screens open through. */
    public final AppRouter navigation;

    /** The spec of each kind of tab, by MenuItem.Type name. */
    public final Map<String, NavBarTabSpec> tabSpecs = new HashMap<>();

    private final Map<String, NavBarIcon> icons = new HashMap<>();

    public NavBarItemFactory(AppRouter navigation) {
        this.navigation = navigation;
        NavBarIcon exit = new NavBarIcon(R.drawable.ic_m_sdk_exit, R.drawable.ic_m_sdk_exit);
        NavBarIcon home = new NavBarIcon(R.drawable.ic_home, R.drawable.ic_home_filled);
        NavBarIcon search = new NavBarIcon(R.drawable.ic_search, R.drawable.ic_search);
        NavBarIcon library = new NavBarIcon(R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled);
        NavBarIcon more = new NavBarIcon(R.drawable.ic_more, R.drawable.ic_more);
        tabSpecs.put("EXIT", new NavBarTabSpec(R.id.tab_exit, NavigationBarMode.Tab.EXIT, R.string.sdk_exit_button_text, exit));
        tabSpecs.put("HOME", new NavBarTabSpec(R.id.tab_home, NavigationBarMode.Tab.HOME, R.string.navigation_home, home));
        tabSpecs.put("LOCAL_STORE", new NavBarTabSpec(R.id.tab_local_store, NavigationBarMode.Tab.LOCAL_STORE, R.string.catalog_title, search));
        tabSpecs.put("MY_LIBRARY", new NavBarTabSpec(R.id.tab_my_library, NavigationBarMode.Tab.MY_LIBRARY, R.string.navigation_my_library, library));
        tabSpecs.put("MORE", new NavBarTabSpec(R.id.tab_more, NavigationBarMode.Tab.MORE, R.string.navigation_more, more));
        icons.put("ic_m_sdk_exit", exit);
        icons.put("ic_home", home);
        icons.put("ic_search", search);
        icons.put("ic_mylibrary", library);
        icons.put("ic_more", more);
    }

    /** The icons named {@code name} in the table (a tab drawable's resource name); null when none. */
    public NavBarIcon findIcon(String name) {
        return icons.get(name);
    }
}
