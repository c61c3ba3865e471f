package app.social;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** A gift card's request failed (mode 1: the direct link): the progress dialog goes, the error is logged. */
public final class FailureHandler implements Consumer<Throwable> {
    private final GiftViewHolder holder;
    private final int mode;

    public FailureHandler(GiftViewHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void accept(Throwable error) {
        holder.dismissProgressDialog();
        Log.w("GiftViewHolder", "gift request failed (" + mode + ")", error);
    }
}
