/*
 * Inflates a layout resource using one view group's context, and attaches it to or parents it
 * under a root that may be a different view group.
 */
package app.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {

    public static View inflate(ViewGroup parent, int resource, ViewGroup root, boolean attachToRoot) {
        final LayoutInflater from = LayoutInflater.from(parent.getContext());

        View inflate = from.inflate(resource, root, attachToRoot);
        return inflate;
    }
}
