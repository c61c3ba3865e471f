package app.social;

import android.content.Intent;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import io.reactivex.functions.Consumer;

/**
 * Results for a gift card. Mode 0: the gift's direct link (GiftViewHolder.loadDirectLink) arrived;
 * the dialog goes and the link is offered to share. Mode 1: the gift's publication arrived
 * (DispatchAction kind 18); it becomes the gift's newspaper when the gift has none yet.
 */
public final class ArticleLoadHandler implements Consumer<Object> {
    private final GiftViewHolder holder;
    private final int mode;

    public ArticleLoadHandler(GiftViewHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void accept(Object result) {
        if (mode == 0) {
            holder.dismissProgressDialog();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, String.valueOf(result));
            if (holder.gift != null && holder.gift.title != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, holder.gift.title);
            }
            Intent chooser = Intent.createChooser(send, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            holder.itemView.getContext().startActivity(chooser);
        } else if (holder.gift != null && holder.gift.newspaper == null && result instanceof CatalogItem) {
            holder.gift.newspaper = (CatalogItem) result;
        }
    }
}
