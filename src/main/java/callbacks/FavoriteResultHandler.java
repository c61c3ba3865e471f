package callbacks;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.FavoriteStatus;

import app.callbacks2.PublicationDetailsViewModel;
import io.reactivex.functions.Consumer;

/**
 * The follow toggle of the publication details (ClickHandler kind 24) failed: the item's flag
 * flips back, the screen shows the old state again and the error message.
 */
public final class FavoriteResultHandler implements Consumer<Throwable> {
    private final PublicationDetailsViewModel viewModel;
    private final CatalogItem item;

    public FavoriteResultHandler(PublicationDetailsViewModel viewModel, CatalogItem item) {
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public void accept(Throwable error) {
        item.isFavorite = !item.isFavorite;
        viewModel.favoriteStatus.postValue(new FavoriteStatus(item.isFavorite, item.title == null ? "" : item.title, false));
        viewModel.errorMessage.postValue(viewModel.resources.getString(com.icck.Elespectador.R.string.error_contacting_server));
    }
}
