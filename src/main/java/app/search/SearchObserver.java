/*
 * Relays LiveData changes to a SmartFlowPresenter, picking the branch by kind: kind 0 shows each
 * DialogRequest through ThemeAttrUtils on the presenter's activity, any other kind shows a
 * Resource as search results. Null values are ignored.
 */
package app.search;

import androidx.lifecycle.Observer;

import onboarding.Screen;

import common.DialogRequest;
import com.evsanor.dravino.android.core.Resource;

import app.ui.ThemeAttrUtils;

/**
 * Observer for the presenter's dialog requests (kind 0) and publication search results (other kinds).
 */
public final class SearchObserver implements Observer {
    public final int kind;
    public final SmartFlowPresenter owner;

    public SearchObserver(SmartFlowPresenter smartFlowPresenter, int kind) {
        this.kind = kind;
        this.owner = smartFlowPresenter;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SmartFlowPresenter smartFlowPresenter = this.owner;
                DialogRequest dialogRequest = (DialogRequest) obj;
                if (dialogRequest != null) {
                    ThemeAttrUtils.showDialog(dialogRequest, smartFlowPresenter.getActivity());
                    return;
                }
                return;
            default:
                SmartFlowPresenter smartFlowPresenter2 = this.owner;
                Resource resource = (Resource) obj;
                if (resource != null) {
                    // Unlike NavigationObserver's kind 1, no prepareSection call comes first, and
                    // the screen passed is PublicationsSearch rather than Publications.
                    smartFlowPresenter2.showResource(resource, Screen.PublicationsSearch);
                    return;
                }
                return;
        }
    }
}
