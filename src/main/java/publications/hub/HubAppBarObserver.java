/*
 * Reacts to LiveData changes for the hub screen's header, in one of two modes picked by the type
 * given at construction. Type 0 takes a Resource and shows the onboarding card only when its data
 * is Boolean.TRUE. Any other type takes a Boolean and switches the app bar between logo and title,
 * resizing the bar when the logo is shown.
 */
package publications.hub;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;

import com.google.android.material.appbar.AppBarLayout;
import com.icck.Elespectador.R;

import java.util.Objects;

final class HubAppBarObserver implements Observer<Object> {

    /**
     * 0 selects the onboarding handler and every other value selects the app bar handler, so the
     * observed value must have the type that handler casts to.
     */
    private final int type;
    private final HubScreenController owner;

    HubAppBarObserver(HubScreenController owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 0: {
                final Resource<?> resource = (Resource<?>) value;
                // A null resource, null data or any data other than Boolean.TRUE hides the
                // onboarding card.
                owner.setOnboardingVisible(resource != null && Objects.equals(resource.getData(), Boolean.TRUE));
                return;
            }
            default: {
                final boolean multiple = (Boolean) value;
                final View rootView = owner.getView();
                // With no view yet there is nothing to update, and the change is dropped rather
                // than queued.
                if (rootView != null) {
                    final AppBarLayout appBar = rootView.findViewById(R.id.appbar);
                    if (multiple) {
                        appBar.findViewById(R.id.toolbar_logo).setVisibility(View.GONE);
                        appBar.findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
                    } else {
                        appBar.findViewById(R.id.toolbar_logo).setVisibility(View.VISIBLE);
                        appBar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);

                        TypedValue tv = new TypedValue();
                        boolean success = false;
                        final Activity activity = owner.getActivity();
                        if (activity != null) {
                            final Resources.Theme theme = activity.getTheme();
                            if (theme != null) {
                                success = theme.resolveAttribute(android.R.attr.actionBarSize, tv, true);
                            }
                        }

                        // If the theme attribute cannot be resolved, the bar keeps its current
                        // height.
                        if (success) {
                            final Resources resources = owner.getResources();
                            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources == null ? null : resources.getDisplayMetrics());
                            appBar.getLayoutParams().height = actionBarHeight + 0x1;
                        }
                    }
                }
                return;
            }
        }
    }
}
