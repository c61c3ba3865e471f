/*
 * Shows a controller whose view is just the inflated viewcontroller_empty layout, not attached to
 * the container and with no listeners or data bound.
 */
package app.article.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;

public final class EmptyViewController extends BaseController {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.viewcontroller_empty, viewGroup, false);
        return inflate;
    }
}
