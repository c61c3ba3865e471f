/*
 * Handles two callbacks for an article dialog. As an Rx consumer, any emitted value makes the
 * dialog's details view model reload. As an item-pick listener, a click closes any open options
 * popup and then shows the options again, anchored to the dialog's menu button. The consumer path
 * throws an uninitialized-property error when the view model is not set. The click path fails its
 * not-null check when the menu button is missing.
 */
package app.publications;

import android.view.View;
import android.widget.ImageButton;

import app.callbacks2.PublicationDetailsViewModel;

import menu.ItemAdapter;
import app.widget.OptionsPopup;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ItemClickHandler implements Consumer, ItemAdapter.ItemPickListener {
    public final ArticleDialog controller;

    @Override
    public void accept(Object obj) {
        ArticleDialog articleDialog = this.controller;
        Intrinsics.checkNotNullParameter(articleDialog, "this$0");
        PublicationDetailsViewModel viewModel = articleDialog.viewModel;
        if (viewModel != null) {
            viewModel.reload();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onItemClick(View view, ItemAdapter itemAdapter, int i) {
        ArticleDialog articleDialog = this.controller;
        Intrinsics.checkNotNullParameter(articleDialog, "this$0");
        OptionsPopup optionsPopup = articleDialog.optionsPopup;
        if (optionsPopup != null) {
            optionsPopup.dismiss();
        }
        ImageButton imageButton = articleDialog.menuButton;
        Intrinsics.checkNotNull(imageButton);
        articleDialog.showOptions(imageButton);
    }

    public ItemClickHandler(ArticleDialog articleDialog, int i) {
        this.controller = articleDialog;
    }
}
