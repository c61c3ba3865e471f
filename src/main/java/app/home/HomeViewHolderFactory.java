/*
 * Chooses a placeholder view holder for each feed view type: home-only types are built and wired
 * up here, and any other type falls back to the superclass factory. The FlowEventListener passed
 * in is wrapped in a new HomeViewListener on each publications strip, so the strip's load requests
 * reach that listener's showLoading.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.home.view.PublicationsHomeView;
import com.evsanor.dravino.android.publications.view.BannersView;
import com.evsanor.dravino.android.publications.view.CategoriesView;

import app.reading.listeners.FlowEventListener;
import app.social.BlockHolderFactory;
import app.social.PlaceholderViewHolder;
import app.social.SectionHeaderHolder;
import holders.BannersHolder;
import holders.CategoriesHolder;
import holders.PublicationsHomeHolder;
import app.ui.Dimens;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the home-specific view types 15, 16, 17 and 23. All others go to the feed's factory
 * (app.articlepreview.FeedAdapter: ad slots, ...), then BlockHolderFactory.
 */
public final class HomeViewHolderFactory extends app.articlepreview.FeedAdapter
{
    public final FlowEventListener listener;

    public HomeViewHolderFactory(FlowEventListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public PlaceholderViewHolder<?> createViewHolder(ViewGroup parent, int viewType)
    {
        PlaceholderViewHolder<?> view;

        switch (viewType)
        {
            case 15:
                view = SectionHeaderHolder.create(parent);
                break;
            case 16:
                // A null parent yields a null context, which fails the check below instead of
                // reaching the view's constructor.
                Context context = parent == null ? null : parent.getContext();
                Intrinsics.checkNotNull(context);
                // This local is the view; this.listener below still names the field.
                PublicationsHomeView listener = new PublicationsHomeView(context, null);
                listener.setEmptyViewEnabled(true);
                listener.setListener(new HomeViewListener(this.listener));
                listener.setElevation(Dimens.dpFloat(2));
                view = new PublicationsHomeHolder(listener);
                break;
            case 17:
                // Types 17 and 23 need a non-null parent; a null one throws here.
                Intrinsics.checkNotNull(parent);
                Context banner = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(banner, "parent.context");
                BannersView bannerView = new BannersView(banner, null);
                view = new BannersHolder(bannerView);
                break;
            case 23:
                Intrinsics.checkNotNull(parent);
                // attachToRoot is false so the RecyclerView attaches the row itself, while parent
                // still supplies the layout parameters.
                View cView = LayoutInflater.from(parent.getContext()).inflate(R.layout.publications_section, parent, false);
                Intrinsics.checkNotNullExpressionValue(cView, "itemView");
                View bView = cView.findViewById(R.id.categories_view);
                Intrinsics.checkNotNullExpressionValue(bView, "itemView.findViewById(R.id.categories_view)");
                // The cast needs categories_view in publications_section to be a CategoriesView.
                CategoriesView categoriesView = (CategoriesView) bView;
                view = new CategoriesHolder(cView, categoriesView);
                break;
            default:
                view = super.createViewHolder(parent, viewType);
                break;
        }

        return view;
    }
}
