/*
 * Click listener whose behavior is fixed by a kind number. Kind 0, used by closeListener, passes
 * the clicked view to the in-app message wrapper's close handler. Any other kind, such as
 * commentListener's 1, does nothing.
 */
package app.ui.click2;

import android.view.View;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;

public final class ActionClickListener implements View.OnClickListener {
    public static final ActionClickListener closeListener = new ActionClickListener(0);
    public static final ActionClickListener commentListener = new ActionClickListener(1);
    public final int kind;

    public ActionClickListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DefaultInAppMessageViewWrapper._lambda$createCloseInAppMessageClickListener$3(view);
                return;
            default:
                // the click is consumed without further action
                return;
        }
    }
}
