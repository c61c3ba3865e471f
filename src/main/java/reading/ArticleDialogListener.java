package reading;

import android.app.Dialog;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.reading.nativeflow.SimpleArticleView;

/**
 * The article dialog of a printed page (app.dispatch.ActionHandler.onArticleClick): closing the
 * article dismisses the dialog, unless the reader is already going away.
 */
public final class ArticleDialogListener implements SimpleArticleView.Listener {
    public final NewspaperView newspaperView;
    public final SimpleArticleView view;
    public final Dialog dialog;

    public ArticleDialogListener(NewspaperView newspaperView, SimpleArticleView view, Dialog dialog) {
        this.newspaperView = newspaperView;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        if (!newspaperView.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
