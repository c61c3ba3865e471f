package ui.publications;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

/**
 * Success path of toggleNewspaper: the server took the change that the selection already shows, so
 * the item is delivered once more to the list (newspaperEvent) to redraw it. Results arriving after
 * the view model was cleared are dropped, as on the error path (NewspaperErrorConsumer).
 */
public final class ToggleSuccessConsumer implements io.reactivex.functions.Consumer {

    public final PublicationsViewModel owner;
    public final CatalogItem newspaper;

    public ToggleSuccessConsumer(PublicationsViewModel publicationsViewModel, CatalogItem catalogItem) {
        this.owner = publicationsViewModel;
        this.newspaper = catalogItem;
    }

    @Override
    public final void accept(Object obj) {
        if (owner.active) {
            return;
        }
        MutableLiveData<CatalogItem> newspaperEvent = owner.newspaperEvent;
        // Set and then cleared to null, so the item is delivered once and not replayed later.
        newspaperEvent.setValue(newspaper);
        newspaperEvent.setValue(null);
    }
}
