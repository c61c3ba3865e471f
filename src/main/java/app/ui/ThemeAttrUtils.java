package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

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

    /**
     * The color the context's theme gives the attribute {@code attr} (a color value, or a color
     * resource it refers to). A theme without the attribute is an error (IllegalArgumentException).
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("the theme has no value for attribute " + Integer.toHexString(attr));
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /**
     * Makes the search button of a publications list's toolbar (its view
     * R.id.publications_toolbar_search) run {@code action}; nothing for a toolbar without one.
     */
    public static void setSearchAction(android.view.View toolbar, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        android.view.View searchButton = toolbar.findViewById(com.icck.Elespectador.R.id.publications_toolbar_search);
        if (searchButton != null) {
            searchButton.setOnClickListener(view -> action.invoke());
        }
    }

    /**
     * Shows {@code request} as an alert dialog over {@code activity}: its title, message and buttons
     * (a button runs its action when pressed). Nothing is shown without an activity.
     */
    public static void showDialog(final common.DialogRequest request, @androidx.annotation.Nullable android.app.Activity activity) {
        if (activity == null) {
            return;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity)
                .setTitle(request.title)
                .setMessage(request.message);
        if (request.positiveButton != null) {
            builder.setPositiveButton(request.positiveButton.text, (dialog, which) -> {
                if (request.positiveButton.action != null) {
                    request.positiveButton.action.run();
                }
            });
        }
        if (request.negativeButton != null) {
            builder.setNegativeButton(request.negativeButton.text, (dialog, which) -> {
                if (request.negativeButton.action != null) {
                    request.negativeButton.action.run();
                }
            });
        }
        builder.show();
    }
}
