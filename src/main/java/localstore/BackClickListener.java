/*
 * Click listener for a local store toolbar button that finds the activity behind the toolbar's
 * context and calls its onBackPressed.
 */
package localstore;

import android.view.View;

import com.evsanor.dravino.android.localstore.LocalStoreToolBar;

import app.navigation.ActivityUtils;

public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(LocalStoreToolBar toolbar, int type) {
        toolBar = toolbar;
        action = type;
    }

    public final LocalStoreToolBar toolBar;
    public final int action;

    @Override
    public final void onClick(View view) {
        // Action 0 and every other value lead to the same back press, so the type given to the
        // constructor does not change what a click does.
        switch(action) {
            case 0:
                ActivityUtils.getActivity(toolBar.getContext()).onBackPressed();
                break;
            default:
                ActivityUtils.getActivity(toolBar.getContext()).onBackPressed();
        }
    }
}
