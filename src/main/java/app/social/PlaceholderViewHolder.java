/*
 * Base class for the flow's article view holders. Subclasses bind an item of type T, and recycle
 * tears a holder down by calling unbind and then onRecycle. It also drives an optional parallax
 * placeholder, whose height comes from scroll progress and, after the first update, can only
 * shrink. A shared bookmark icon binder can be installed on article flow holders. Depending on
 * config it hides the source label, and it paints the bookmark icon filled or outlined.
 */
package app.social;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.home.BaseViewHolder;
import app.injection.AppContext;
import app.reading.listeners.FlowEventListener;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import app.config.AppConfig;
import feed.ArticleCard;
import feed.ArticleItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import layout.ArticleLayoutManager;
import ep.odyssey.ReadingTracker;

public abstract class PlaceholderViewHolder<T extends ArticleItem> extends BaseViewHolder {

    public final View placeholderView;
    /**
     * The last parallax step applied. -1 means none yet, so the next update is applied whatever
     * its value.
     */
    public int lastParallaxStep;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);

        // Null when the layout has no placeholder; both parallax methods then return at once.
        this.placeholderView = itemView.findViewById(R.id.paralax_placeholder);
        this.lastParallaxStep = -1;
    }

    /**
     * Lets go of what {@link #bind} set (the cell's item, its loads and listeners); run when the
     * cell's view is recycled. A cell that keeps nothing has nothing to let go.
     */
    public void unbind() {
    }

    /**
     * The recycle hook under the name the article preview's holders (app.articlepreview) override:
     * run by {@link #recycle()} right after {@link #unbind()}.
     */
    public void onRecycle() {
    }

    @Override
    public void recycle() {
        unbind();
        onRecycle();
    }

    public abstract void bind(Service service,
                              T articleItemCard,
                              FlowEventListener flowEventListener,
                              ReadingTracker readingTracker,
                              ArticleLayoutManager layoutManager,
                              SmartFlowPresenter.Mode smartFlowState);

    public void updateParallax(int progress) {
        if (placeholderView == null) {
            return;
        }

        // coarse steps of 5
        int parallaxStep = progress / 5;
        // Only the first call or a smaller step is applied. From step 4, progress 30 (step 6) is
        // ignored, while progress 12 (step 2) sets the height to 2. Once set, the placeholder can
        // only shrink.
        if ((lastParallaxStep == -1) || (lastParallaxStep > parallaxStep)) {
            lastParallaxStep = parallaxStep;
            setPlaceholderHeight(parallaxStep);
        }
    }

    /**
     * Returns this so factories can chain the call right after construction; on any other holder
     * type it changes nothing.
     */
    public final PlaceholderViewHolder<? extends ArticleItem> resetBookmarkBinder() {
        if (this instanceof ArticleFlowArticleViewHolder) {
            ((ArticleFlowArticleViewHolder) this).bookmarkBinder = BookmarkIconBinder.INSTANCE;
        }

        return this;
    }

    /**
     * Takes an ArticleFlowArticleViewHolder; it keeps no state, so one shared INSTANCE serves
     * every holder.
     */
    public static final class BookmarkIconBinder extends Lambda implements Function1 {
        public static final BookmarkIconBinder INSTANCE = new BookmarkIconBinder();

        public BookmarkIconBinder() {
            super(1);
        }

        @Override // Function1
        public Object invoke(Object o) {
            ArticleFlowArticleViewHolder holder = (ArticleFlowArticleViewHolder) o;
            final AppConfig config = AppContext.getInstance().getAppConfig();
            // The source label is hidden only when the home feed is on, the feed type is not
            // PublicationsRSSFeed and the holder has a source view.
            if (config.homeFeed.enabled && config.feed.type != AppConfig.FeedType.PublicationsRSSFeed &&
                    holder.sourceText != null) {
                holder.sourceText.setVisibility(View.GONE);
            }

            ArticleCard viewModel = holder.articleCard;
            final String bookmarkId = (((viewModel == null) || (viewModel.article == null)) ? null : viewModel.article.bookmarkId);

            // A non-null bookmark id counts as bookmarked even if isBookmarked returns false. The
            // grey outline is used only when both say no.
            if (bookmarkId == null) {
                boolean bookmarked = viewModel != null && viewModel.article != null && viewModel.article.isBookmarked();
                if (!bookmarked) {
                    ImageView icon = holder.bookmarkIcon;

                    if (icon == null) {
                        return Unit.INSTANCE;
                    }

                    icon.setImageResource(R.drawable.ic_bookmark);
                    icon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(icon.getContext(), R.color.grey_light), PorterDuff.Mode.SRC_IN));
                    return Unit.INSTANCE;
                }
            }

            // Bookmarked path: the filled icon tinted green with SRC_IN, which replaces the
            // drawable's own colors with the tint.
            ImageView r = holder.bookmarkIcon;

            if (r != null) {
                r.setImageResource(R.drawable.ic_bookmark_filled);
                r.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(r.getContext(), R.color.dravino_main_green), PorterDuff.Mode.SRC_IN));
            }

            return Unit.INSTANCE;
        }
    }

    public final void setPlaceholderHeight(int parallaxProgress) {
        if (placeholderView == null) {
            return;
        }

        // Zero or below hides the view without touching its layout params. A positive value
        // becomes the height in pixels and makes the view visible again.
        if (parallaxProgress <= 0) {
            placeholderView.setVisibility(View.GONE);
            return;
        }

        ViewGroup.LayoutParams params = placeholderView.getLayoutParams();
        params.height = parallaxProgress;
        placeholderView.setLayoutParams(params);
        placeholderView.setVisibility(View.VISIBLE);
    }
}
