/*
 * Builds the bottom navigation bar and decides whether it is shown. Tabs come from one of two
 * sources. When a NavBarConfiguration exists, each menu item is matched to a tab spec from
 * NavBarItemFactory and may override its title and icons. Otherwise a fixed set of tabs is
 * switched on by AppConfig flags. Every tab goes through the base class's addTab with its id,
 * mode, title resource, normal and selected icons, and click listener. The AppRouter given to the
 * constructor serves the base class, the item factory and both router fields.
 */
package app.navigation;

import android.content.Context;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.publications.model.MenuItem;
import com.evsanor.dravino.android.publications.model.NavBarConfiguration;

import java.util.Objects;

import app.config.AppConfig;
import app.ui.dispatch.ClickActionListener;
import routing.NavigationBarMode;
import tabs.LocalStoreTabListener;
import tabs.MyLibraryTabListener;

public class NavBarSetup extends navbar.NavBarBase {

    /**
     * A single tab state object created with this NavBarSetup; getNavigationState returns it as
     * the NavigationBarMode.State.
     */
    public final NavBarItems state;
    public final AppConfig appConfiguration;
    public final AppRouter navigation;
    public final NavBarItemFactory itemFactory;
    /** {@link #navigation} under the name the logo's click reads it by (app.ui.click.TaggedClickListener2 kind 11). */
    public final AppRouter pageController;

    public NavBarSetup(AppConfig appConfiguration, AppRouter navigation) {
        super(navigation);
        this.appConfiguration = appConfiguration;
        this.navigation = navigation;
        // navigation and pageController refer to the same AppRouter, which is also handed to the
        // base class and the item factory.
        this.pageController = navigation;
        state = new NavBarItems();
        itemFactory = new NavBarItemFactory(navigation);
    }

    public NavBarItems getState() {
        return state;
    }

    @Override
    public NavigationBarMode.State getNavigationState() {
        return getState();
    }

    @Override
    public boolean isVisible() {
        // Outside SDK mode the bar is always visible. In SDK mode at least one navigationBar show
        // flag must be set. Local store availability plays no part in this result.
        return !appConfiguration.sdk.enabled || appConfiguration.navigationBar.showExit
                || appConfiguration.navigationBar.showHome || appConfiguration.navigationBar.showStore
                || appConfiguration.navigationBar.showMyLibrary || appConfiguration.navigationBar.showMore
                || appConfiguration.navigationBar.showMoreItems;
    }

    @Override
    public void createTabs(
            final Router router,
            final Router wrapperRouter,
            final Context context,
            final ViewGroup container
    ) {
        // A server configuration, when present, fully replaces the flag-driven tabs below. If it
        // exists but yields a null item list, no tabs are added at all.
        if (NavBarConfiguration.Companion.isConfigExists()) {
            Iterable<MenuItem> navBarItems = NavBarConfiguration.Companion.getNavBarItems();
            if (navBarItems != null) {
                for (MenuItem item : navBarItems) {
                    // Specs are keyed by the enum name of the menu item's type, and a null type
                    // throws NullPointerException here. A title naming no string resource gives 0
                    // from getIdentifier rather than the spec's default title. An icon name that
                    // findIcon cannot resolve falls back to both default icons, so the normal and
                    // selected icons always come from the same source.
                    NavBarTabSpec itemSpec = itemFactory.tabSpecs.get(Objects.requireNonNull(item.getType()).name());

                    // Titles are resolved as string resource names, icons through the factory's icon table.
                    addTab(
                            itemSpec.tabId, itemSpec.mode, context, container,
                            item.getTitle() == null ? itemSpec.defaultTitle :
                                    context.getResources().getIdentifier(
                                            item.getTitle(), "string", context.getPackageName()),
                            item.getIcon() == null || itemFactory.findIcon(item.getIcon()) == null
                                    ? itemSpec.defaultIcon.icon : itemFactory.findIcon(item.getIcon()).icon,
                            item.getIcon() == null || itemFactory.findIcon(item.getIcon()) == null
                                    ? itemSpec.defaultIcon.selectedIcon :
                            itemFactory.findIcon(item.getIcon()).selectedIcon,
                            new ClickActionListener(itemSpec, router, item)
                    );
                }
            }
        } else {
            // In this fallback, SDK mode is what makes tabs optional. Outside it, Home, My Library
            // and More are always added and Exit never is. The catalog tab depends only on
            // isLocalStoreEnabled. Tabs are added in the order Exit, Home, Catalog, My Library,
            // More.
            boolean showExit = appConfiguration.sdk.enabled && appConfiguration.navigationBar.showExit;
            boolean showHome = !appConfiguration.sdk.enabled || appConfiguration.navigationBar.showHome;
            boolean showCatalog = appConfiguration.isLocalStoreEnabled();
            boolean showMyLibrary = !appConfiguration.sdk.enabled || appConfiguration.navigationBar.showMyLibrary;
            boolean showMore = !appConfiguration.sdk.enabled || appConfiguration.navigationBar.showMore
                    || appConfiguration.navigationBar.showMoreItems;

            if (showExit) {
                // Exit uses the same drawable in both states and the shared ExitTabClickListener
                // instance.
                addTab(
                        R.id.tab_exit, NavigationBarMode.Tab.EXIT, context, container, R.string.sdk_exit_button_text,
                        R.drawable.ic_m_sdk_exit,
                        R.drawable.ic_m_sdk_exit,
                        ExitTabClickListener.INSTANCE);
            }

            if (showHome) {
                // Home and More both use TabClickListener and are told apart only by the index
                // argument, 0 or 1.
                addTab(
                        R.id.tab_home, NavigationBarMode.Tab.HOME, context, container, R.string.navigation_home,
                        R.drawable.ic_home,
                        R.drawable.ic_home_filled,
                        new TabClickListener(this, router, 0));
            }

            if (showCatalog) {
                addTab(R.id.tab_local_store, NavigationBarMode.Tab.LOCAL_STORE, context, container, R.string.catalog_title,
                        R.drawable.ic_search,
                        R.drawable.ic_search,
                        new LocalStoreTabListener(this, router));
            }

            if (showMyLibrary) {
                addTab(R.id.tab_my_library, NavigationBarMode.Tab.MY_LIBRARY, context, container, R.string.navigation_my_library,
                        R.drawable.ic_mylibrary,
                        R.drawable.ic_mylibrary_filled,
                        new MyLibraryTabListener(this, router));
            }

            if (showMore) {
                addTab(R.id.tab_more, NavigationBarMode.Tab.MORE, context, container, R.string.navigation_more,
                        R.drawable.ic_more,
                        R.drawable.ic_more,
                        new TabClickListener(this, router, 1));
            }
        }
    }
}
