/*
 * Zero-argument callback for SearchResultsController that hands the event to the hosting
 * activity's back handling and returns Unit.
 */
package app.publications;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class BackPressAction extends Lambda implements Function0 {
    public final SearchResultsController fragment;

    public BackPressAction(SearchResultsController searchResultsController) {
        super(0);
        this.fragment = searchResultsController;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.fragment.getActivity();
        // A detached controller has no activity, so nothing happens, and Unit is still returned.
        if (activity != null) {
            activity.onBackPressed();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
