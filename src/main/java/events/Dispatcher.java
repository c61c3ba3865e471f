package events;

import messages.Message2;

/**
 * Takes the messages posted to it on the thread it was posted to
 * (app.dispatch2.DispatchRunnable kind 15).
 */
public interface Dispatcher {

    void dispatch(Message2 message);
}
