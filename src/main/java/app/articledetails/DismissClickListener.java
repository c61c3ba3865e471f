/*
 * Dialog button handler that closes the dialog whichever button was pressed; the ArticlePopup
 * argument is not kept.
 */
package app.articledetails;

import android.content.DialogInterface;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(ArticlePopup articlePopup) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
