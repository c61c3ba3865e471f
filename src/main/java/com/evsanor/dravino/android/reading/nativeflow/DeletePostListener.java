/*
 * Handles the positive button of the delete-post confirmation. It closes that dialog, shows an
 * indeterminate progress dialog and sends a DELETE for posts/ plus the article's post id through
 * the popup's service. On completion it tells the popup's listener the post was deleted, or on
 * error it shows the error message as a toast. The request is held in the popup's disposables.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.net.ApiRequest;

import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import app.articles.Article;
import app.util.Strings;

public class DeletePostListener implements DialogInterface.OnClickListener {
    public final ArticlePopup popup;
    public final Article article;

    public DeletePostListener(ArticlePopup popup, Article article) {
        this.popup = popup;
        this.article = article;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // The confirmation closes before the request starts, so only the progress dialog stays
        // visible.
        dialog.dismiss();

        final ProgressDialog dlg =
                ProgressDialog.show(popup.themedContext,
                        null,
                        popup.themedContext.getString(R.string.dlg_processing),
                        true);
        dlg.show();

        // The success path calls popup.listener, which must still be set when the request
        // completes.
        Single single = new ApiRequest(popup.service, Strings.concat("posts/", article.getPostId())).delete();
        popup.disposables.add(
                new CompletableFromSingle<>(single)
                        .subscribe(new Action() {
                            @Override
                            public void run() {
                                dlg.dismiss();
                                popup.listener.onPostDeleted(article);
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Throwable t = (Throwable) o;
                                dlg.dismiss();
                                Toast.makeText(popup.themedContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }));
    }
}
