package app.registration;

import android.content.DialogInterface;

import app.social.GiftViewHolder;

/**
 * A gift card's progress dialog was cancelled: the card's pending requests are dropped (their
 * results would land on a dialog that is gone) and the dialog is forgotten.
 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private final GiftViewHolder holder;

    public ProgressCancelListener(GiftViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        holder.disposables.clear();
        holder.progressDialog = null;
    }
}
