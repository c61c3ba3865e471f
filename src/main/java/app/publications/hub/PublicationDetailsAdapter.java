/*
 * Feeds a RecyclerView of publication details from a ListAdapter list of HubItemView rows,
 * appending a loading footer row after the last item while loadingVisible is set.
 * Service-selection and auto-download headers bind to the shared PublicationDetailsViewModel under
 * the lifecycle owner. Publication rows bind a ThumbnailView to a PublicationDetailsCell. Binding
 * any of the last few positions asks the view model to load more, so scrolling drives paging.
 */
package app.publications.hub;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;

import app.callbacks2.PublicationDetailsViewModel;
import app.cells.PublicationDetailsCell;
import app.injection.AppContext;
import app.ui.ThemeAttrUtils;
import app.ui.callbacks.CoreUtilsKt;

import java.util.Objects;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;

/**
 * Adapter to display Publication details view
 */
public class PublicationDetailsAdapter extends ListAdapter<HubItemView<?>, DetailsViewHolder> {

    /**
     * Rows count as the same item when their ids match, and as unchanged only when fully equal, so
     * DiffUtil can keep an item in place and rebind it when its content changes.
     */
    public static final DiffUtil.ItemCallback<HubItemView<?>> DIFF_CALLBACK = new DiffUtil.ItemCallback<HubItemView<?>>() {
        @Override
        public boolean areContentsTheSame(HubItemView<?> oldItem, HubItemView<?> newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(HubItemView<?> oldItem, HubItemView<?> newItem) {
            return oldItem.equalsByIds(newItem);
        }
    };

    /**
     * Read into each PublicationDetailsCell at bind time, so a change reaches only rows bound
     * afterwards.
     */
    public boolean autoDownloadChecked;
    public final Point screenSize;
    public final boolean matchHeight;
    public final CompositeDisposable subscription;
    public final LifecycleOwner lifecycleOwner;
    public final PublicationDetailsViewModel detailsViewModel;
    public final boolean serviceSelectionEnabled;

    public boolean loadingVisible;

    @Override
    public final HubItemView<?> getItem(final int n) {
        // Positions at or beyond the list size, which is where the footer sits, yield null.
        return (n < super.getItemCount()) ? getCurrentList().get(n) : null;
    }

    public final void setLoadingVisible(final boolean c) {
        final boolean loadingVisible = this.loadingVisible;
        this.loadingVisible = c;
        // With an empty list, getItemCount is 0 whatever the flag, so no notify is sent then. The
        // footer index is the list size: with 10 items it is position 10.
        if (loadingVisible != c && super.getItemCount() > 0) {
            if (loadingVisible) {
                this.notifyItemRemoved(super.getItemCount());
            }
            else {
                this.notifyItemInserted(super.getItemCount());
            }
        }
    }

    @Override
    public final int getItemCount() {
        final int itemCount = super.getItemCount();
        // Example: 10 items with the footer shown gives 11, while an empty list gives 0 and hides
        // the footer too.
        return (itemCount > 0) ? ((this.loadingVisible ? 1 : 0) + itemCount) : 0;
    }

    @Override
    public final int getItemViewType(final int n) {
        final HubItemView<?> item = this.getItem(n);
        // Null marks the footer, and onCreateViewHolder maps type 16 to the loading cell.
        return (item == null) ? 16 : item.getType();
    }

    @Override
    public final void onBindViewHolder(final DetailsViewHolder detailsViewHolder, final int n) {
        final HubItemView<?> hubItemView = this.getItem(n);
        if (hubItemView instanceof HubItemView.ServiceSelectionHeader) {
            final PublicationDetailsViewModel viewModel = this.detailsViewModel;
            final LifecycleOwner lifecycleOwner = this.lifecycleOwner;
            // Registers a ViewModelObserver on latest for this holder under the lifecycle owner;
            // it fills the service spinner whenever latest emits.
            viewModel.latest.observe(lifecycleOwner, new ViewModelObserver(detailsViewHolder, viewModel));
        }
        else if (hubItemView instanceof HubItemView.AutoDownloadHeader) {
            detailsViewHolder.bindAutoDownload(this.detailsViewModel, this.lifecycleOwner);
        }
        else if (hubItemView instanceof HubItemView.Publication) {
            final ThumbnailView itemView = (ThumbnailView) detailsViewHolder.itemView;
            final HubItem.Newspaper firstItem = ((HubItemView.Publication) hubItemView).firstItem();
            CoreUtilsKt.bindThumbnail(itemView, firstItem);
            final CatalogItem newspaper = firstItem.getNewspaper();
            final PublicationDetailsViewModel detailsViewModel = this.detailsViewModel;
            final Point screenSize = this.screenSize;
            // The cell receives the screen width and height, the shared disposable bag, the view
            // model's currentItem and the current autoDownloadChecked value.
            itemView.bind(new PublicationDetailsCell(this.serviceSelectionEnabled, detailsViewModel, newspaper, this.subscription,
                    detailsViewModel.currentItem, screenSize.x, screenSize.y, this.autoDownloadChecked,
                    null, false));
        }
        // Covers the last four positions: with 20 items plus the footer (count 21), positions 17
        // to 20 trigger. The footer's own bind also triggers. requireNonNull throws if the view
        // model has no service or cid yet.
        if (n > this.getItemCount() - 5) {
            final PublicationDetailsViewModel detailsViewModel2 = this.detailsViewModel;
            final Service service = Objects.requireNonNull(detailsViewModel2.getService());
            final String cid = Objects.requireNonNull(detailsViewModel2.cid);
            final Pair pair = new Pair<>(service, cid);
            // Hands the (service, cid) pair to the object returned by loadMore().
            detailsViewModel2.loadMore().d(pair);
        }
    }

    @Override
    public final DetailsViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        DetailsViewHolder holder;
        // Type 4 is a publication thumbnail built in code. Types 14, 15 and 16 inflate the
        // auto-download, service-selection and loading layouts, and any other type throws.
        if (n != 4) {
            switch (n) {
                case 14: {
                    final View inflate2 = ThemeAttrUtils.getLayoutInflater(viewGroup).inflate(R.layout.publication_details_autodownload, viewGroup, false);
                    holder = new DetailsViewHolder(inflate2);
                    break;
                }
                case 15: {
                    final View inflate3 = ThemeAttrUtils.getLayoutInflater(viewGroup).inflate(R.layout.publication_details_service_selection, viewGroup, false);
                    holder = new DetailsViewHolder(inflate3);
                    break;
                }
                case 16: {
                    final View inflate = ThemeAttrUtils.getLayoutInflater(viewGroup).inflate(R.layout.pr_loading_cell, viewGroup, false);
                    holder = new DetailsViewHolder(inflate);
                    break;
                }
                default: {
                    throw new IllegalArgumentException("PublicationDetailsGridAdapter.createView invalid viewType " + n);
                }
            }
        } else {
            final Context context = viewGroup.getContext();
            final ThumbnailView itemView = new ThumbnailView(context, null);
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the thumbnail wraps its width and
            // fills the height only when matchHeight is set.
            final int height = this.matchHeight ? -1 : -2;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(-2, height));
            holder = new DetailsViewHolder(itemView);
            ((ThumbnailView) holder.itemView).setReplaceTitleWithDate(true);
        }
        return holder;
    }

    @Override
    public final void onViewRecycled(final DetailsViewHolder detailsViewHolder) {
        super.onViewRecycled(detailsViewHolder);
        // When unbind returns true, the method ends without recycling. Otherwise only
        // ThumbnailView rows are recycled, so loading and header cells fall through untouched.
        if (detailsViewHolder.unbind(this.detailsViewModel, this.lifecycleOwner)) {
            return;
        }
        final View itemView = detailsViewHolder.itemView;
        if (itemView instanceof ThumbnailView) {
            ((ThumbnailView)itemView).recycle();
        }
    }

    /**
     * The footer starts visible, so the first non-empty list shows a loading row after its items.
     */
    public PublicationDetailsAdapter(final Point screenSize, final boolean matchHeight, final CompositeDisposable subscription, final LifecycleOwner lifecycleOwner, final PublicationDetailsViewModel viewModel, final boolean serviceSelectionEnabled, final int serviceId, final int n) {
        super(DIFF_CALLBACK);
        this.screenSize = screenSize;
        this.matchHeight = matchHeight;
        this.subscription = subscription;
        this.lifecycleOwner = lifecycleOwner;
        this.detailsViewModel = viewModel;
        this.serviceSelectionEnabled = serviceSelectionEnabled;
        this.loadingVisible = true;
    }
}
