/*
 * When its view leaves the window, removes the title and description layout-change listeners from
 * an article text holder; attaching does nothing here.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

public final class DescriptionAttachListener implements View.OnAttachStateChangeListener {

    public final ArticleTextHolder holder;

    public DescriptionAttachListener(ArticleTextHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        holder.titleView.removeOnLayoutChangeListener(holder.titleLayoutListener);

        // The description view is optional, so it is null-checked, while the title view is not.
        TextView textView = holder.descriptionView;
        if (textView != null) {
            textView.removeOnLayoutChangeListener(holder.descriptionLayoutListener);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }
}
