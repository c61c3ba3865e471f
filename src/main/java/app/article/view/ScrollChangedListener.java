/*
 * Runs a callback each time the view tree reports a scroll change; AboutFragment uses it to
 * reposition its gradient while the page scrolls.
 */
package app.article.view;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Function0<Unit> callback;

    @Override
    public final void onScrollChanged() {
        Function0<Unit> callback = this.callback;
        callback.invoke();
    }

    public ScrollChangedListener(Function0<Unit> function0) {
        this.callback = function0;
    }
}
