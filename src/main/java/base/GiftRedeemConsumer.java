package base;

import com.evsanor.dravino.android.mylibrary.NewspaperInfo;

import app.reading.listeners.FlowEventListener;
import app.social.GiftViewHolder;
import gifts.Gift;
import io.reactivex.functions.Action;

/**
 * A gift card's gift was redeemed for the user (app.ui.click2.ClickHandler kind 27): the progress
 * goes, the gift counts as claimed and its issue opens through the card's listener (as a tap on a
 * claimed gift does); without a listener or issue nothing opens.
 */
public final class GiftRedeemConsumer implements Action {
    public final GiftViewHolder holder;

    public GiftRedeemConsumer(GiftViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.dismissProgressDialog();
        Gift gift = holder.gift;
        if (gift == null) {
            return;
        }
        gift.claimed = true;
        FlowEventListener listener = holder.item;
        NewspaperInfo newspaperInfo = gift.newspaperInfo;
        if (listener != null && newspaperInfo != null) {
            listener.openNewspaper(newspaperInfo, true);
        }
    }
}
