/*
 * Closes the activity behind a tapped view: the listener follows the view's context to its
 * Activity and finishes it, and one shared stateless instance serves every exit tab.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** The exit tab of the bottom bar (SDK mode): closes the reader's activity. */
public final class ExitTabClickListener implements View.OnClickListener {

    public static final ExitTabClickListener INSTANCE = new ExitTabClickListener();

    private ExitTabClickListener() {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // A view's context may wrap the activity in ContextWrappers, so base contexts are
        // unwrapped until an Activity appears; when none appears, the tap does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
