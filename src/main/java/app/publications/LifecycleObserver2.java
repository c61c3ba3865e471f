/*
 * LiveData observer for an article dialog, with three behaviours picked by the type given at
 * construction. Type 0 acts as a trigger: when the view model holds a pending dismiss event, it
 * clears the event and refreshes the dialog. Type 1 redraws the dialog on any resource change. Any
 * other type handles a non-null purchase event: it clears the event and, when the publication
 * needs a subscription, opens purchase for the view model's cid. Every view model read throws an
 * uninitialized-property error if the view model is not set.
 */
package app.publications;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.mylibrary.NewspaperInfo;

import com.evsanor.dravino.android.core.Resource;
import app.callbacks2.PublicationDetailsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleObserver2 implements Observer {
    public final int type;
    public final ArticleDialog controller;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ArticleDialog articleDialog = this.controller;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(articleDialog, "this$0");
                PublicationDetailsViewModel viewModel = articleDialog.viewModel;
                if (viewModel != null) {
                    // The observed Boolean itself is never read; only whether the dismiss event
                    // still holds a value decides if the dialog refreshes.
                    if (viewModel.dismissEvent.getValue() != null) {
                        PublicationDetailsViewModel currentViewModel = articleDialog.viewModel;
                        if (currentViewModel != null) {
                            // The event is cleared before the refresh, so a later call finds no
                            // pending event and does not refresh again.
                            currentViewModel.dismissEvent.setValue(null);
                            articleDialog.refresh();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 1:
                ArticleDialog articleDialog2 = this.controller;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(articleDialog2, "this$0");
                articleDialog2.updateView();
                return;
            default:
                ArticleDialog articleDialog3 = this.controller;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(articleDialog3, "this$0");
                // A null value does nothing. A non-null one is cleared before anything else, so
                // each purchase event is handled once even when no subscription is needed.
                if (bool2 != null) {
                    PublicationDetailsViewModel eventViewModel = articleDialog3.viewModel;
                    if (eventViewModel != null) {
                        eventViewModel.purchaseEvent.setValue(null);
                        PublicationDetailsViewModel checkedViewModel = articleDialog3.viewModel;
                        if (checkedViewModel != null) {
                            // If no subscription is needed, the event is only consumed and no
                            // purchase screen opens.
                            if (checkedViewModel.needsSubscription()) {
                                NewspaperInfo newspaperInfo = new NewspaperInfo();
                                PublicationDetailsViewModel infoViewModel = articleDialog3.viewModel;
                                if (infoViewModel != null) {
                                    newspaperInfo.cid = infoViewModel.cid;
                                    // The flags here are the same ones the dialog's subscribe
                                    // button passes to openPurchase, so both paths open purchase
                                    // the same way.
                                    articleDialog3.openPurchase(newspaperInfo, false, true, true);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }

    public LifecycleObserver2(ArticleDialog articleDialog, int type) {
        this.type = type;
        this.controller = articleDialog;
    }
}
