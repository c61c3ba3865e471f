package common;

import app.content.ContentSource;
import app.events.EventBus;

/** A purchase started from a content source finished: the result is posted as its purchase event. */
public final class PurchaseCompletionListener implements ContentSource.PurchaseListener {
    private final ContentSource source;
    private final String productId;

    public PurchaseCompletionListener(ContentSource source, String productId) {
        this.source = source;
        this.productId = productId;
    }

    @Override
    public void onPurchaseFinished(boolean purchased) {
        source.busy = false;
        EventBus.INSTANCE.events.post(new ContentSource.PurchaseEvent(productId, null, purchased));
    }
}
