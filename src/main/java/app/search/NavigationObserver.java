/*
 * Relays LiveData changes to a SmartFlowPresenter, picking the branch by kind: kind 0 takes a
 * Screen section and switches between the list and the search container, kind 1 shows a
 * publications Resource, and any other kind handles a flow's finish event. For a finish, it may
 * first move the main router to the local store or home, then ends the presenter with a result
 * code and an Intent carrying the destination. Null values are ignored in every branch.
 */
package app.search;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.injection.AppContext;

import app.onboarding.FlowEvent;

import onboarding.Screen;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.view.SearchView;

import com.evsanor.dravino.android.core.Resource;

import java.util.Objects;

import app.navigation.ActivityUtils;

import publications.BaseFragment;

/**
 * Observer for the presenter's section (kind 0), publication results (kind 1) and flow events (other kinds).
 */
public final class NavigationObserver implements Observer {
    public final int kind;
    public final SmartFlowPresenter owner;

    public NavigationObserver(SmartFlowPresenter smartFlowPresenter, int kind) {
        this.kind = kind;
        this.owner = smartFlowPresenter;
    }

    @Override
    public final void onChanged(Object obj) {
        int currentKind = this.kind;
        int resultCode = 0;
        switch (currentKind) {
            case 0:
                SmartFlowPresenter smartFlowPresenter = this.owner;
                Screen section = (Screen) obj;
                RecyclerView recyclerView = smartFlowPresenter.recyclerView;
                // With no RecyclerView the whole update is skipped, the search view and search
                // container included.
                if (recyclerView != null) {
                    smartFlowPresenter.prepareSection();
                    boolean searchSection = smartFlowPresenter.isSearchSection();
                    if (searchSection) {
                        SearchView searchView = smartFlowPresenter.searchView;
                        if (searchView != null) {
                            searchView.expand();
                        }
                    } else {
                        SearchView searchView2 = smartFlowPresenter.searchView;
                        if (searchView2 != null) {
                            searchView2.collapse();
                        }
                    }
                    // Header progress is 1.0 in the search section; otherwise it is the list's
                    // visible fraction from BaseFragment.visibleFraction with the header's height,
                    // which needs headerView to be non-null on this path.
                    float fraction = 1.0f;
                    if (!searchSection) {
                        ViewGroup viewGroup = smartFlowPresenter.headerView;
                        fraction = BaseFragment.visibleFraction(recyclerView, viewGroup.getHeight());
                    }
                    smartFlowPresenter.setHeaderProgress(fraction);
                    // 4 is View.INVISIBLE and 0 is View.VISIBLE: the search section hides the list
                    // and shows the container, other sections the reverse, and both keep their
                    // layout space.
                    recyclerView.setVisibility(searchSection ? 4 : 0);
                    ViewGroup viewGroup2 = smartFlowPresenter.searchContainer;
                    if (viewGroup2 != null) {
                        viewGroup2.setVisibility(!searchSection ? 4 : 0);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                SmartFlowPresenter smartFlowPresenter2 = this.owner;
                Resource resource = (Resource) obj;
                if (resource != null) {
                    smartFlowPresenter2.prepareSection();
                    smartFlowPresenter2.showResource(resource, Screen.Publications);
                    return;
                }
                return;
            default:
                SmartFlowPresenter smartFlowPresenter3 = this.owner;
                FlowEvent flowEvent = (FlowEvent) obj;
                // Only FlowEvent.Finish is handled; any other event is ignored.
                if (flowEvent != null && (flowEvent instanceof FlowEvent.Finish)) {
                    FlowEvent.Finish finish = (FlowEvent.Finish) flowEvent;
                    String str = finish.destination;
                    boolean isSkipped = finish.isSkipped;
                    Router router = smartFlowPresenter3.getMainRouter();
                    ActivityUtils activityUtils = AppContext.getInstance().getActivityUtils();
                    // Navigation needs a main router and only happens for the local-store and home
                    // destinations; the local store is skipped when the factory has no class for
                    // it. The result below is set either way.
                    if (router != null) {
                        if (Objects.equals(str, "DESTINATION_SCREEN_LOCAL_STORE")) {
                            Class target = activityUtils.screenFactory.getLocalStoreClass();
                            if (target != null) {
                                activityUtils.navigateTo(router, target);
                            }
                        } else if (Objects.equals(str, "DESTINATION_SCREEN_HOME")) {
                            activityUtils.navigateHome(router);
                        }
                    }
                    // Result code stays 0 for DESTINATION_SCREEN_BACK; otherwise it is 2 if the
                    // flow was skipped and -1 if not, e.g. a completed, non-skipped flow to
                    // DESTINATION_SCREEN_HOME yields -1.
                    if (!Objects.equals(str, "DESTINATION_SCREEN_BACK")) {
                        resultCode = isSkipped ? 2 : -1;
                    }
                    Intent result = new Intent();
                    // The destination goes back under DESTINATION_SCREEN_KEY, the same key name
                    // the picker's args use.
                    result.putExtra("DESTINATION_SCREEN_KEY", str);
                    smartFlowPresenter3.finishWithTargetController(resultCode, result);
                    if (resultCode == -1) {
                        smartFlowPresenter3.getActivityAsBase();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
