package handlers;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.FavoriteStatus;

import app.callbacks2.PublicationDetailsViewModel;
import io.reactivex.functions.Action;

/**
 * The follow toggle of the publication details (ClickHandler kind 24) went through: the new state
 * is posted once more, now asking the screen to tell the user (following / no longer following).
 */
public final class FavoriteStateHandler implements Action {
    private final PublicationDetailsViewModel viewModel;
    private final CatalogItem item;

    public FavoriteStateHandler(PublicationDetailsViewModel viewModel, CatalogItem item) {
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public void run() {
        viewModel.favoriteStatus.postValue(new FavoriteStatus(item.isFavorite, item.title == null ? "" : item.title, true));
    }
}
