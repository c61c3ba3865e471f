package messages;

import payloads.Payload;

/**
 * A message handed to an events.Dispatcher: the payload posted and what it answers (null when it
 * answers nothing), as app.dispatch2.DispatchRunnable kind 15 builds it.
 */
public class Message2 {
    public final Payload payload;
    public final Object replyTo;

    public Message2(Payload payload, Object replyTo) {
        this.payload = payload;
        this.replyTo = replyTo;
    }
}
