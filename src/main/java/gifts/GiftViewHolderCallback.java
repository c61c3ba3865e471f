package gifts;

import android.util.Log;

import com.icck.Elespectador.R;

import app.social.GiftViewHolder;
import io.reactivex.functions.Consumer;

/**
 * A gift card's request failed. Kind 0: redeeming the gift (app.ui.click2.ClickHandler kind 27):
 * the card shows that the gift is not available (the progress goes) and the error is logged.
 */
public final class GiftViewHolderCallback implements Consumer<Throwable> {
    public final GiftViewHolder holder;
    public final int kind;

    public GiftViewHolderCallback(GiftViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        if (kind != 0) {
            throw new IllegalStateException("GiftViewHolderCallback kind " + kind);
        }
        Log.w("GiftViewHolder", "gift not redeemed", error);
        holder.showError(holder.itemView.getContext().getString(R.string.h4_gift_not_available));
    }
}
