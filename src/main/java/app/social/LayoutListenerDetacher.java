/*
 * When the watched view leaves the window, removes the description layout-change listener from the
 * layout holder; attaching does nothing.
 */
package app.social;

import android.view.View;

public final class LayoutListenerDetacher implements View.OnAttachStateChangeListener {

    public final ArticleLayoutHolder target;

    public LayoutListenerDetacher(ArticleLayoutHolder target) {
        this.target = target;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        target.descriptionView.removeOnLayoutChangeListener(target.descriptionLayoutListener);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }
}
