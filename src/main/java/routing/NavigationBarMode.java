package routing;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.view.NavigationBarButton;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bottom navigation bar of the launcher activity: a row of tabs (icon over title), built by
 * the subclass in {@link #createTabs} when the bar is attached. The selected tab shows its
 * selected icon.
 */
public abstract class NavigationBarMode {

    /** The kinds of tab the bar can show. */
    public enum Tab {
        EXIT,
        HOME,
        LOCAL_STORE,
        MY_LIBRARY,
        MORE,
        /** The bookmarks feed: a screen may name it though the bar shows no tab of its own for it. */
        BOOKMARKS
    }

    /** The tabs of the bar and which one is selected. */
    public static class State {
        /** The tab views, in the bar's order, by kind. */
        public final Map<Tab, TextView> tabs = new LinkedHashMap<>();
        /** The icon pair of each tab: unselected, selected. */
        public final Map<Tab, int[]> icons = new LinkedHashMap<>();
        @Nullable
        public Tab selected;
    }

    protected NavigationBarMode() {
    }

    /** The state of the tabs built so far. */
    public abstract State getNavigationState();

    /** Whether the bar is shown at all. */
    public abstract boolean isVisible();

    /** Adds the bar's tabs to {@code container}; the tabs navigate on {@code router}. */
    public abstract void createTabs(Router router, Router wrapperRouter, Context context, ViewGroup container);

    /** True when the bar is shown: the launcher shows or hides the bar's container by this. */
    public boolean isEnabled() {
        return isVisible();
    }

    /**
     * Builds the bar into {@code navigationBar} for the activity's screen and dialog routers:
     * existing tabs are removed first, and nothing is built when the bar is not visible.
     */
    public void attach(Router router, Router dialogRouter, Context context, ViewGroup navigationBar) {
        navigationBar.removeAllViews();
        State state = getNavigationState();
        state.tabs.clear();
        state.icons.clear();
        state.selected = null;
        if (isVisible()) {
            createTabs(router, dialogRouter, context, navigationBar);
        }
    }

    /**
     * Adds one tab: a tab button (NavigationBarButton) with id {@code id}, the title and icons
     * given, which runs {@code listener} when tapped. The first tab added is selected.
     */
    public void addTab(int id, Tab tab, Context context, ViewGroup container, int title, int icon, int selectedIcon,
                       View.OnClickListener listener) {
        NavigationBarButton view = new NavigationBarButton(context);
        view.setId(id);
        view.setTag(tab);
        view.setGravity(Gravity.CENTER);
        if (title != 0) {
            view.setText(title);
        }
        view.setup(tab, listener);
        container.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        State state = getNavigationState();
        state.tabs.put(tab, view);
        state.icons.put(tab, new int[]{icon, selectedIcon});
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        if (state.selected == null) {
            select(tab);
        }
    }

    /** Marks {@code tab} selected: it shows its selected icon and the others their plain icon. */
    public void select(Tab tab) {
        State state = getNavigationState();
        state.selected = tab;
        for (Map.Entry<Tab, TextView> entry : state.tabs.entrySet()) {
            int[] pair = state.icons.get(entry.getKey());
            boolean isSelected = entry.getKey() == tab;
            entry.getValue().setSelected(isSelected);
            if (pair != null) {
                entry.getValue().setCompoundDrawablesWithIntrinsicBounds(0, isSelected ? pair[1] : pair[0], 0, 0);
            }
        }
    }

    /**
     * Called by a screen of the bar ({@code controller}) when it is shown: the bar selects the tab
     * the screen belongs to. A tab the bar does not show leaves no tab selected.
     */
    public void setNavigationBarMode(com.bluelinelabs.conductor.Controller controller, Tab tab) {
        select(tab);
    }
}
