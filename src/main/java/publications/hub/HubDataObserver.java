/*
 * Applies hub LiveData updates to the loading status view and the HubAdapter, with the type given
 * at construction choosing the handler. Type 0 takes a Resource of PublicationData: it shows the
 * empty state or binds the status, then copies changed data into the adapter. Any other type takes
 * a publication count and flags whether only one publication is shown.
 */
package publications.hub;

import androidx.lifecycle.Observer;

import feed.ArticleItem;
import app.hub.items.RssSectionItem;
import app.publication.PublicationData;
import com.evsanor.dravino.android.core.Resource;
import app.status.ArrayUtils;

import com.evsanor.dravino.android.view.LoadingStatusView;

import java.util.Objects;

import publications.hub.adapter.HubAdapter;

final class HubDataObserver implements Observer<Object> {

    private final int type;
    private final HubScreenController owner;

    HubDataObserver(HubScreenController owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 0: {
                final Resource<?> resource = (Resource<?>) value;
                if (resource != null) {

                    final LoadingStatusView loadingStatusView = owner.loadingStatusView;
                    if (loadingStatusView != null) {
                        final PublicationData publicationData = (PublicationData) resource.getData();
                        // Counts as empty only when data exists, issues is non-null and issues,
                        // latest issues and newspapers are all empty; null data or null issues
                        // count as not empty.
                        boolean empty = publicationData != null
                                                && publicationData.issues != null
                                                && publicationData.issues.isEmpty()
                                                && publicationData.latestIssues.isEmpty()
                                                && publicationData.newspapers.isEmpty();
                        // The empty screen needs both an Empty resource and empty data; every
                        // other case, including an Empty resource that still has items, goes to
                        // bindStatus.
                        if (resource instanceof Resource.Empty && empty) {
                            loadingStatusView.showEmpty(null);
                        } else {
                            ArrayUtils.bindStatus(resource, loadingStatusView, null);
                        }
                    }

                    final HubAdapter adapter = owner.adapter;
                    if (adapter != null) {
                        PublicationData publicationData = (PublicationData) resource.getData();
                        if (publicationData == null) {
                            // Null data is replaced by PublicationData.DEFAULT, so the adapter
                            // always compares against and copies a non-null value.
                            publicationData = PublicationData.DEFAULT;
                        }

                        if (!Objects.equals(publicationData, adapter.publicationData)) {
                            if (adapter.singleTitle) {
                                // The new data is copied into the adapter's existing object. In
                                // single-title mode only the title row is redrawn; otherwise the
                                // item list is cleared and rebuilt from the new data.
                                adapter.publicationData.copyFrom(publicationData);
                                adapter.notifyItemChanged(adapter.titleItemIndex);
                            } else {
                                adapter.publicationData.copyFrom(publicationData);
                                adapter.items.clear();
                                adapter.rebuild();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final Integer count = (Integer) value;
                final HubAdapter adapter = owner.adapter;
                if (adapter != null) {
                    // A count of 0 or 1 sets single-publication mode; for example, a count of 3
                    // gives false.
                    final boolean singlePublication = count <= 1;
                    adapter.singlePublication = singlePublication;
                    // Position 2 is updated only when it exists and holds an RssSectionItem, so
                    // that section row shows the same mode as the adapter.
                    if (adapter.getItemCount() > 2) {
                        final ArticleItem item = adapter.getItem(2).content;
                        final RssSectionItem sectionItem = item instanceof RssSectionItem ? (RssSectionItem) item : null;
                        if (sectionItem != null) {
                            sectionItem.singlePublication = singlePublication;
                            adapter.notifyItemChanged(2);
                        }
                    }
                }
                return;
            }
        }
    }
}
