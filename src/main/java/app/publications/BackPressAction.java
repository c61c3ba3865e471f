package app.publications;

import android.app.Activity;

import app.functions.Function0;
import app.lang.Unit;
import app.runtime.Lambda;

public final class BackPressAction extends Lambda implements Function0 {
    public final SearchResultsController fragment;

    public BackPressAction(SearchResultsController searchResultsController) {
        super(0);
        this.fragment = searchResultsController;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.fragment.getActivity();
        // getActivity() is null when the controller is not attached. In that case nothing happens,
        // and Unit is returned either way.
        if (activity != null) {
            activity.onBackPressed();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
