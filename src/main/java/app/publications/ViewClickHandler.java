/*
 * Click listener for an article dialog; the type given at construction chooses the behaviour. Type
 * 0 opens purchase for the view model's cid and logs a subscribe_to_read analytics event. Any
 * other type shows the options menu anchored to the clicked view.
 */
package app.publications;

import android.view.View;

import com.evsanor.dravino.android.mylibrary.NewspaperInfo;

import app.callbacks2.PublicationDetailsViewModel;

import app.injection.AppContext;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickHandler implements View.OnClickListener {
    public final int type;
    public final ArticleDialog controller;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ArticleDialog articleDialog = this.controller;
                Intrinsics.checkNotNullParameter(articleDialog, "this$0");
                NewspaperInfo newspaperInfo = new NewspaperInfo();
                PublicationDetailsViewModel viewModel = articleDialog.viewModel;
                if (viewModel != null) {
                    newspaperInfo.cid = viewModel.cid;
                    articleDialog.openPurchase(newspaperInfo, false, true, true);
                    // The event is logged only after openPurchase returns. Without a view model,
                    // this throws before either step.
                    AppContext.getInstance().analytics.logEvent("subscribe_to_read");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                ArticleDialog articleDialog2 = this.controller;
                Intrinsics.checkNotNullParameter(articleDialog2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                articleDialog2.showOptions(view);
                return;
        }
    }

    public ViewClickHandler(ArticleDialog articleDialog, int type) {
        this.type = type;
        this.controller = articleDialog;
    }
}
