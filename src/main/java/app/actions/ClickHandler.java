package app.actions;

import android.view.View;

import app.social.GiftViewHolder;

/** A tap on a gift card's cover or its open button opens the gifted issue (claiming it first when needed). */
public final class ClickHandler implements View.OnClickListener {
    private final GiftViewHolder holder;

    public ClickHandler(GiftViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.openGift();
    }
}
