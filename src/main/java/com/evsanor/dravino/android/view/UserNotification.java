package com.evsanor.dravino.android.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells the user something in a dialog: an optional title, the message and an OK button that
 * closes it. The caller shows the dialog.
 */
public class UserNotification {

    public AlertDialog create(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    /** The same dialog (ArticleDetailsActionClickListener's disclaimer). */
    public AlertDialog buildDialog(Context context, String title, String message) {
        return create(context, title, message);
    }
}
