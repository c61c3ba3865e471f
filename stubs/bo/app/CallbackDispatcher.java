// Stand-in for the Braze (Appboy) SDK, which is not served here: the internal job that dispatches its
// event bus's callbacks (the first commit names it CallbackDispatcher; app.dispatch.CallbackDispatcher
// is the app's own class). app.ui.callbacks3.DispatchRunnable kind 4 puts one on bo.app.EventBus's
// callbackQueue. The stand-in bus has no subscribers: running the job records the dispatch.
// Nothing is sent to Braze.
package bo.app;

public class CallbackDispatcher implements Runnable {
    private final EventBus bus;

    public CallbackDispatcher(EventBus bus) {
        this.bus = bus;
    }

    @Override
    public void run() {
        bus.dispatched();
    }
}
