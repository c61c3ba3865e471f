/*
 * Posts an event on the shared bus for each value an RxJava stream delivers, tagging each event
 * with the payload string given at construction.
 */
package app.callbacks4;

import app.events.PageEvent;
import eventdata.IndexesEvent;
import app.events.EventBus;
import io.reactivex.functions.Consumer;
import social.ProfileInfo;

public final class EventPublisher implements Consumer {

    public final String payload;
    public final int kind;

    public EventPublisher(String payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 expects an int array and posts an IndexesEvent. Any other kind expects a
        // ProfileInfo and posts a PageEvent. A value of the wrong type fails the cast.
        switch (kind) {
            case 0: {
                String payload = this.payload;

                EventBus eventBus = EventBus.INSTANCE;
                eventBus.stream.post(new IndexesEvent(payload, (int[]) obj));
                break;
            }
            default: {
                String payload = this.payload;

                EventBus eventBus = EventBus.INSTANCE;
                eventBus.stream.post(new PageEvent(payload, (ProfileInfo) obj));
                break;
            }
        }
    }
}
