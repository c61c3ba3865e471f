package app.social;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

/**
 * The detail screen's part for one catalog item: its cover in {@link #imageSwitcher} and its
 * status.
 * <ul>
 * <li>A load of the item (app.callbacks2.DispatchingListener kind 10) sets the new status on the
 * presenter and the item, then calls {@link #refresh}.</li>
 * <li>Choosing an item (app.dravino.rx.DispatchAction kind 17) puts {@link #current} into the
 * state, then calls {@link #refreshIfNeeded}.</li>
 * <li>The cover arrives in an {@link AnimatedDrawableConsumer}. That sizes {@link #imageBounds}
 * from the image when they are empty, then calls {@link #updateBounds}.</li>
 * </ul>
 */
public class CatalogDetailPresenter {

    /** What the presenter shows. */
    public static final class State {
        /** The item to show. */
        public CatalogItem current;
        /** The item whose cover was last loaded. */
        CatalogItem shown;
    }

    public final CatalogItem catalogItem;
    public final AnimatedImageSwitcher imageSwitcher;
    public final State state = new State();
    /** The item chosen on the screen; the catalog item until another is chosen. */
    public CatalogItem current;
    /** The item's status as last loaded (CatalogItem.status). */
    public int status;
    /** The cover's size, in pixels; empty until the first cover arrives. */
    public final Rect imageBounds = new Rect();

    public CatalogDetailPresenter(CatalogItem catalogItem, AnimatedImageSwitcher imageSwitcher) {
        this.catalogItem = catalogItem;
        this.imageSwitcher = imageSwitcher;
        this.current = catalogItem;
        this.status = catalogItem.status;
        state.current = catalogItem;
    }

    /** Loads the cover of the state's item again; a newly chosen item's cover switches in animated. */
    public void refresh() {
        CatalogItem item = state.current != null ? state.current : catalogItem;
        boolean animated = state.shown != null && state.shown != item;
        state.shown = item;
        if (item.images == null || item.images.thumbnailId == null) {
            return;
        }
        String url = CatalogItem.ImageUrls.url(item.images.thumbnailId, imageBounds.height()).build();
        Glide.with(imageSwitcher.getContext()).load(url).into(new AnimatedDrawableConsumer(this, animated));
    }

    /** Refreshes when the state's item is not the one shown. */
    public void refreshIfNeeded() {
        if (state.current != state.shown) {
            refresh();
        }
    }

    /** Sizes the switcher to {@link #imageBounds}. */
    public void updateBounds() {
        ViewGroup.LayoutParams params = imageSwitcher.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(imageBounds.width(), imageBounds.height());
        } else {
            params.width = imageBounds.width();
            params.height = imageBounds.height();
        }
        imageSwitcher.setLayoutParams(params);
    }
}
