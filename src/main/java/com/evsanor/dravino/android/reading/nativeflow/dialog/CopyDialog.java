/*
 * Shows an article's title and summary as selectable, scrollable text, with a button that copies
 * that same text to the clipboard. articleText builds the string once in the constructor, and the
 * copy handler captures it, so what is shown and what is copied always match.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.icck.Elespectador.R;

import app.articles.Article;
import app.ui.Dimens;

/**
 * The article menu's "copy" dialog: shows the article's text (title and summary), selectable,
 * and its copy button puts all of it on the clipboard.
 */
public class CopyDialog extends AlertDialog {

    public CopyDialog(Context context, final Article article) {
        super(context);
        final String text = articleText(article);
        // With no title text the dialog has no title, though the body may still show the summary.
        if (article.getTitle() != null && !TextUtils.isEmpty(article.getTitle().text)) {
            setTitle(article.getTitle().text);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextIsSelectable(true);
        int padding = Dimens.dp(16);
        textView.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(textView);
        setView(scroll);
        setButton(BUTTON_POSITIVE, context.getString(R.string.menu_copy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the clipboard service is unavailable, nothing is copied but the dialog still
                // closes.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The article id serves as the clip's label.
                    clipboard.setPrimaryClip(ClipData.newPlainText(article.getId(), text));
                }
                dismiss();
            }
        });
        // A null listener makes Cancel simply close the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), (DialogInterface.OnClickListener) null);
    }

    private static String articleText(Article article) {
        StringBuilder text = new StringBuilder();
        if (article.getTitle() != null && !TextUtils.isEmpty(article.getTitle().text)) {
            text.append(article.getTitle().text);
        }
        if (!TextUtils.isEmpty(article.getSummary())) {
            // The blank line is added only after a title: title "A" and summary "B" give "A\n\nB",
            // a summary alone gives "B", and neither gives an empty string.
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(article.getSummary());
        }
        return text.toString();
    }
}
