package app.updates;

/**
 * Posted on the app's EventBus when the publications' issue lists (the hub of issues of some
 * publications, PublicationsIssuesController) should be loaded again.
 */
public final class HubRefreshEvent {
}
