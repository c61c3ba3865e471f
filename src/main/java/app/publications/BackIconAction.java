package app.publications;

import android.app.Activity;

public final class BackIconAction extends kn.j_2 implements jn.a_2 {
    public final SearchController controller;

    public BackIconAction(SearchController searchController) {
        super(0);
        this.controller = searchController;
    }

    /**
     * Goes back through the hosting activity; nothing happens while the controller has no
     * activity.
     */
    @Override
    public Object invoke() {
        Activity activity = this.controller.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return xm.m_2.a;
    }
}
