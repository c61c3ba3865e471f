/*
 * Menu item handler that clears the collections of one article. It shows an indeterminate progress
 * dialog and logs the removal to analytics. It then calls CollectionsApi.clearArticleCollections
 * and hands the result, on the main thread, to a ProgressDialogCallback that holds the dialog.
 */
package app.articledetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

import menu.ItemAdapter;

import app.callbacks4.CollectionsApi;

import app.articles.Article;

import callbacks.ProgressDialogCallback;

import app.injection.AppContext;

public class TranslationDownloadListener implements ItemAdapter.ItemPickListener {

    public final ArticlePopup host;

    public final Article article;

    public TranslationDownloadListener(ArticlePopup articlePopup, Article article) {
        this.host = articlePopup;
        this.article = article;
    }

    @Override
    public void onItemClick(View view, ItemAdapter itemAdapter, int i) {
        // The dialog has no title and shows the processing text. Its indeterminate flag is true,
        // so no percentage is displayed.
        Dialog show = ProgressDialog.show(this.host.themedContext, null, this.host.themedContext.getString(R.string.dlg_processing), true);
        show.show();
        AppContext.getInstance().analytics.trackCollectionChange(this.article, "removed");
        // The subscription is added to the popup's disposables so it can be cancelled along with
        // the popup's other work. observeOn moves the result to the main thread, where the dialog
        // can be touched.
        this.host.disposables.add(CollectionsApi.clearArticleCollections(this.host.service, this.article.getId()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ProgressDialogCallback(this, show)));
    }
}
