package payloads;

/**
 * What a posted message carries to an events.Dispatcher (app.dispatch2.DispatchRunnable kind 15
 * wraps it in a messages.Message2). Nothing shows its contents: it is passed on as it is.
 */
public class Payload {
}
