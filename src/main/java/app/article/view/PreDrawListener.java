/*
 * Runs a callback before each frame the view tree draws, and returns true so the frame is drawn.
 */
package app.article.view;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Function0<Unit> callback;

    @Override
    public final boolean onPreDraw() {
        Function0<Unit> callback = this.callback;
        callback.invoke();
        return true;
    }

    public PreDrawListener(Function0<Unit> function0) {
        this.callback = function0;
    }
}
