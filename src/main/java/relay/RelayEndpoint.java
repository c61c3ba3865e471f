package relay;

/**
 * One endpoint a page opened through the {@link WebViewRelay}; app.dispatch.DispatchRunnable
 * kind 18 pairs it with its relay when the endpoint is destroyed. No caller reads a member of it.
 */
public class RelayEndpoint {
}
