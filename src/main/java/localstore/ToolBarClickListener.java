/*
 * Click listener tied to a local store toolbar and an action code; its switch has only a default
 * branch, so a click does nothing for any code.
 */
package localstore;

import android.view.View;

import com.evsanor.dravino.android.localstore.LocalStoreToolBar;

public final class ToolBarClickListener implements View.OnClickListener {
    public ToolBarClickListener(LocalStoreToolBar toolbar, int type) {
        toolBar = toolbar;
        action = type;
    }

    public final int action;
    public final LocalStoreToolBar toolBar;

    @Override
    public final void onClick(View view) {
        switch(action) {
            default:
                // Nothing is done for this button.
                break;
        }
    }
}
