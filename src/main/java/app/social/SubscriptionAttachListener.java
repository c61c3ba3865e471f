/*
 * Ties a channel header's PageEvent subscription to whether its view is attached to a window.
 * Attaching subscribes to the event bus on the main thread, passes events to DispatchingConsumer
 * with the flow listener, and stores the disposable on the holder. Detaching disposes that
 * subscription and removes the holder's attach listener from the view.
 */
package app.social;

import android.view.View;

import app.events.EventBus;
import app.content.DispatchingConsumer;
import app.events.PageEvent;
import app.reading.listeners.FlowEventListener;

public class SubscriptionAttachListener implements View.OnAttachStateChangeListener {
    public final FlowEventListener item;
    public final ChannelHeaderViewHolder holder;

    public SubscriptionAttachListener(ChannelHeaderViewHolder holder, FlowEventListener item){
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        holder.subscription = EventBus.instance.listen(PageEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DispatchingConsumer(this, item));
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (holder.subscription != null) {
            holder.subscription.dispose();
        }
        // Once the holder's attach listener is removed, a later reattach doesn't subscribe again
        // unless the listener is added again.
        v.removeOnAttachStateChangeListener(holder.attachListener);
    }
}
