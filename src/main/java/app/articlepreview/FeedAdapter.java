/*
 * Maps feed view-type codes to row holders, building some views in code and inflating layouts for
 * others. Placeholder rows are sized from the parent's measured height or from the screen size.
 * Subclasses override createViewHolder for article types and fall back here, and codes this class
 * does not handle go on to BlockHolderFactory. Each instance gets its ad builder once from the
 * app's startup component and shares it with every ad holder it creates. An optional click
 * listener receives clicks from the publications home view.
 */
package app.articlepreview;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.home.view.PublicationsHomeView;
import com.evsanor.dravino.android.oem.publications.view.DownloadedView;
import com.evsanor.dravino.android.view.AdWrapper;

import ads.AdvertisementViewBuilder;

import app.di.AppComponent;

import app.di.AppComponentImpl;

import app.di.AppStartup;

import app.injection.AdvertisementViewBuilderFactory;

import app.social.ArticleCellHolder;

import app.social.BlockHolderFactory;

import app.social.BlockViewHolder;

import app.social.PlaceholderViewHolder;

import holders.PublicationsHomeHolder;

import kotlin.jvm.internal.Intrinsics;

import app.ui.Dimens;

public abstract class FeedAdapter extends BlockHolderFactory {
    /**
     * Stays null when AppStartup has no instance or component at construction time, and ad holders
     * then receive a null builder.
     */
    public AdvertisementViewBuilder advertisementViewBuilder;

    /**
     * Public, and never assigned by this class. It is read at click time, so it can be set after
     * holders are built.
     */
    public ViewClickListener listener;

    {
        // Runs before any constructor body. The cast expects the component to be an
        // AppComponentImpl, whose module feeds the ad builder factory.
        final AppStartup startup = AppStartup.instance;
        final AppComponent contentManager = startup == null ? null : startup.component;
        if (contentManager != null) {
            final AppComponentImpl appContext = (AppComponentImpl) contentManager;
            advertisementViewBuilder = AdvertisementViewBuilderFactory.create(appContext.module);
        }
    }

    @Override
    public PlaceholderViewHolder<?> createViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final PlaceholderViewHolder<?> viewHolder;
        switch (viewType) {
            case 1:
                viewHolder = ArticleCellHolder.create(parent);
                break;
            // Ads get an empty AdWrapper container created in code; AdViewHolder.bind fills it
            // with a fresh ad view on each bind.
            case 26:
                viewHolder = new AdViewHolder(new AdWrapper(parent.getContext(), null, 0), advertisementViewBuilder);
                break;
            case 18:
                final View sectionHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_section_header, parent, false);
                viewHolder = new SectionHeaderViewHolder(sectionHeader);
                break;
            case 15:
                viewHolder = BlockViewHolder.create(parent);
                break;
            case 16: {
                final PublicationsHomeView publicationsHomeView = new PublicationsHomeView(parent.getContext(), null);
                publicationsHomeView.setListener(new PublicationsHomeView.Listener() {
                    @Override
                    public void onClick(final View v) {
                        // Checked at click time because the listener may still be unset. Secondary
                        // clicks are ignored.
                        if (FeedAdapter.this.listener != null) {
                            FeedAdapter.this.listener.onViewClick(v);
                        }
                    }

                    @Override
                    public void onSecondaryClick(final View v) {
                    }
                });
                viewHolder = new PublicationsHomeHolder(publicationsHomeView);
                break;
            }
            case 1002: {
                final DownloadedView view = new DownloadedView(parent.getContext(), parent);
                viewHolder = new DownloadedViewHolder(view);
                break;
            }
            case 1003: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_bookmarks, parent, false);
                view.setTag(R.string.home_feed_show_placeholder, true);
                final int mainPaddingHeight = view.getResources().getDimensionPixelOffset(R.dimen.main_side_padding);
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                // Takes half of the space left after one side padding and two toolbar heights. For
                // example, with a 1920 px parent, 48 px padding and a 168 px toolbar, the result
                // is (1920 - 48 - 336) / 2 = 768 px. The division is done in float and then
                // truncated.
                params.height = (int) ((parent.getMeasuredHeight() - mainPaddingHeight - view.getResources().getDimension(R.dimen.toolbar_height)*2)/2);
                view.setLayoutParams(params);
                viewHolder = new NoBookmarksViewHolder(view);
                break;
            }
            case 1004: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_feed, parent, false);
                view.setTag(R.string.home_feed_show_placeholder, true);
                final int mainPaddingHeight = view.getResources().getDimensionPixelOffset(R.dimen.main_side_padding);
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                // Uses the same sizing as the no-bookmarks case, so both placeholders get the same
                // height.
                params.height = (int) ((parent.getMeasuredHeight() - mainPaddingHeight - view.getResources().getDimension(R.dimen.toolbar_height)*2)/2);
                view.setLayoutParams(params);
                viewHolder = new EmptyFeedViewHolder(view);
                break;
            }
            default:
                viewHolder = super.createViewHolder(parent, viewType);
                // The superclass builds type -2 first, and only then is its height overwritten.
                // For a 2000 px tall screen the row becomes (int) (2000 * 0.6) = 1200 px.
                if (viewType == -2) {
                    // The placeholder takes 60% of the screen height
                    final Point point = Dimens.getScreenSize(parent.getContext());
                    viewHolder.itemView.getLayoutParams().height = (int) (point.y * 0.6);
                }
                break;
        }
        return viewHolder;
    }

    /**
     * Receives taps from the publications home view, which is the only view this adapter connects
     * to it.
     */
    public interface ViewClickListener {
        void onViewClick(final View view);
    }
}
