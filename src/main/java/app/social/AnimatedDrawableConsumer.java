/*
 * Takes a loaded image drawable and hands it to the presenter's image switcher. When the
 * presenter's image bounds are still empty, it first fills them from the drawable's intrinsic
 * size. The animated flag, fixed at construction, chooses between an animated swap and a direct
 * set followed by a posted DispatchRunnable.
 */
package app.social;

import android.graphics.drawable.Drawable;

import app.ui.callbacks3.DispatchRunnable;

public class AnimatedDrawableConsumer extends com.bumptech.glide.request.target.SimpleTarget {

    public final CatalogDetailPresenter holder;
    public final boolean animated;

    public AnimatedDrawableConsumer(CatalogDetailPresenter holder, boolean animated) {
        this.holder = holder;
        this.animated = animated;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) resource;
        if (drawable != null) {
            // Zero width or zero height means the bounds are unknown. Only right and bottom are
            // set, so with the origin at 0,0 a 640x480 drawable gives bounds of 640 by 480 before
            // updateBounds runs.
            if (holder.imageBounds.width() == 0 || holder.imageBounds.height() == 0) {
                holder.imageBounds.right = drawable.getIntrinsicWidth();
                holder.imageBounds.bottom = drawable.getIntrinsicHeight();
                holder.updateBounds();
            }

            if (animated) {
                holder.imageSwitcher.setDrawableAnimated(drawable);
            } else {
                holder.imageSwitcher.setDrawable(drawable);
                holder.imageSwitcher.post(new DispatchRunnable(holder.imageSwitcher));
            }
        }
    }
}
