package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** View helpers of the publication lists' adapters. */
public final class ThemeAttrUtils {

    private ThemeAttrUtils() {
    }

    /**
     * The inflater for the rows of {@code parent}: its context's, so the rows take the parent's
     * theme (a themed list keeps its styling in the rows it inflates).
     */
    public static LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
