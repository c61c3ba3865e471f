/*
 * Reactive callbacks bound to a publication-details view model and one catalog id. As a
 * one-argument Consumer, kind 0 reacts to catalog updates and any other kind reacts to
 * subscription changes, each by notifying the view model for that id. As a BiConsumer it takes a
 * load result, publishes the loaded catalog item and its favourite status, and then asks the
 * catalog repository to load that id's list when the list is empty and still needs loading.
 */
package app.callbacks2;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.FavoriteStatus;

import io.reactivex.functions.BiConsumer;

import io.reactivex.functions.Consumer;

import common.LoadResult;

import com.evsanor.dravino.android.core.Resource;

import vc.CatalogUpdatedEvent;

import app.subscription.SubscriptionEvent;

import kotlin.jvm.internal.Intrinsics;

import app.ui.Dimens;

import kotlin.Pair;

import java.util.Collection;
import java.util.List;

public final class FavoriteConsumer implements Consumer, BiConsumer {
	@Override
	public void accept(Object p1) {
		// The event payloads are cast but never read; all that matters is that an event arrived
		// for this cid.
		switch (kind) {
			case 0:
				PublicationDetailsViewModel viewModel = this.owner;
				String str = cid;
				CatalogUpdatedEvent changedEvent = (CatalogUpdatedEvent) p1;
				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				Intrinsics.checkNotNullParameter(str, "$cid");
				viewModel.onCatalogChanged(str);
				break;
			default:
				viewModel = this.owner;
				str = cid;
				SubscriptionEvent subscriptionEvent = (SubscriptionEvent) p1;
				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				Intrinsics.checkNotNullParameter(str, "$cid");
				viewModel.onSubscriptionChanged(str);
				// After a subscription change, state and then actions are refreshed, following the
				// per-id update.
				viewModel.refreshState();
				viewModel.refreshActions();
				break;
		}
	}

	@Override
	public void accept(Object p1, Object p2) {
		PublicationDetailsViewModel owner = this.owner;
		String cid = this.cid;

		Intrinsics.checkNotNullParameter(owner, "this$0");
		Intrinsics.checkNotNullParameter(cid, "$cid");
		LoadResult result = (LoadResult) p1;
		Throwable error = (Throwable) p2;
		// The error argument is ignored. A null result or a null value ends the callback with
		// nothing posted.
		if (result == null) {
			return;
		}
		CatalogItem catalogItem = (CatalogItem) result.value;
		if (catalogItem == null) {
			return;
		}
		owner.catalogItem.postValue(catalogItem);
		// A null title is posted as an empty string.
		owner.favoriteStatus.postValue(new FavoriteStatus(catalogItem.isFavorite,
				catalogItem.title == null ? "" : catalogItem.title, false));
		Service service = owner.getService();
		if (service == null) {
			return;
		}
		Pair keyValuePair = new Pair<>(service, cid);
		Resource<List<CatalogItem>> resource = owner.getCatalogRepository().get(keyValuePair);
		Collection items = (Collection) resource.getData();
		// Loads only when the cache has no items and the resource reports that it needs loading,
		// so a filled cache is not fetched again.
		if ((items == null || items.isEmpty()) && Dimens.needsLoading(resource)) {
			owner.getCatalogRepository().load(keyValuePair, new CatalogLoadCallback(owner));
		}
	}

	public final PublicationDetailsViewModel owner;
	public final String cid;
	public final int kind;

	public FavoriteConsumer(PublicationDetailsViewModel viewModel, String str, int kind) {
		this.kind = kind;
		this.owner = viewModel;
		this.cid = str;
	}
}
