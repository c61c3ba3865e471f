package app.publications;

import android.app.Activity;

public final class NavigateBackAction extends kn.j_2 implements jn.a_2 {
    public final SearchController controller;

    public NavigateBackAction(SearchController searchController) {
        super(0);
        this.controller = searchController;
    }

    @Override
    public Object invoke() {
        Activity activity = this.controller.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return xm.m_2.a;
    }
}
