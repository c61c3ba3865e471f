/*
 * Zero-argument callback that asks the search controller's current activity to handle a back press
 * and returns Unit; if the controller has no activity, nothing happens.
 */
package app.publications;

import android.app.Activity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BackIconAction extends Lambda implements Function0 {
    public final SearchController controller;

    public BackIconAction(SearchController searchController) {
        super(0);
        this.controller = searchController;
    }

    @Override
    public Object invoke() {
        Activity activity = this.controller.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
