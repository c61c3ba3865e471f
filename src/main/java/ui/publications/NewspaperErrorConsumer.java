/*
 * Handles a failed add-or-remove request from toggleNewspaper. It reverses the selection change,
 * passes the restored state to the sync record, the app event bus and the newspaperEvent
 * observers, then asks the screen for an error dialog whose Retry button carries a RetryAction.
 * Once the view model has been cleared, nothing happens.
 */
package ui.publications;

import androidx.lifecycle.MutableLiveData;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import common.DialogButton;
import common.DialogRequest;

import kotlin.jvm.internal.Intrinsics;

import tasks.RetryAction;

public final class NewspaperErrorConsumer implements io.reactivex.functions.Consumer {

    public final PublicationsViewModel owner;
    public final CatalogItem newspaper;
    public final boolean add;
    public final boolean retry;

    public NewspaperErrorConsumer(PublicationsViewModel publicationsViewModel, CatalogItem catalogItem, boolean add, boolean retry) {
        this.owner = publicationsViewModel;
        this.newspaper = catalogItem;
        this.add = add;
        this.retry = retry;
    }

    @Override
    public final void accept(Object obj) {

        PublicationsViewModel this$0 = this.owner;
        CatalogItem catalogItem = this.newspaper;
        boolean add = this.add;
        boolean retry = this.retry;
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(catalogItem, "$newspaper");
        // active is set in onCleared, so an error that arrives after the view model is gone
        // touches neither the selection nor the LiveData.
        if (this$0.active) {
            return;
        }
        if (th != null) {
            th.printStackTrace();
        }
        // Roll back the optimistic selection change
        if (add) {
            // add holds whether the item was selected before the toggle: if it was selected, the
            // toggle removed it, and this branch puts it back.
            this$0.selected.add(catalogItem);
        } else {
            this$0.selected.remove(catalogItem);
        }
        // The device's record of the reader's titles is rolled back too, and the screens that show them told.
        sync.NewspaperSync.INSTANCE.update(catalogItem.cid, app.injection.AppContext.getInstance().getSession().getService(), add);
        app.events.EventBus.instance.events.onNext(new events.NewspaperChangedEvent(catalogItem));
        MutableLiveData<CatalogItem> newspaperEvent = this$0.newspaperEvent;
        // The value is set and then cleared at once, so active observers receive the item, while
        // an observer that starts later sees null instead of a replay of the old event.
        newspaperEvent.setValue(catalogItem);
        newspaperEvent.setValue(null);
        this$0.updateBottomBar();
        // The retry flag and the item go to RetryAction unchanged; the Cancel button below gets a
        // null action.
        RetryAction retryAction = new RetryAction(this$0, retry, catalogItem);
        String string = this$0.resources.getString(R.string.error_dialog_title);
        String string2 = this$0.resources.getString(R.string.error_contacting_server);
        String actionText = this$0.resources.getString(R.string.btn_retry);
        String string3 = this$0.resources.getString(R.string.btn_cancel);
        DialogButton dialogButton = new DialogButton(actionText, retryAction);
        DialogRequest dialogRequest = new DialogRequest(string, string2, dialogButton, new DialogButton(string3, null));
        MutableLiveData<DialogRequest> dialogEvent = this$0.dialogEvent;
        // This follows the same set-then-null pattern, so the dialog request is delivered once.
        dialogEvent.setValue(dialogRequest);
        dialogEvent.setValue(null);
    }
}
