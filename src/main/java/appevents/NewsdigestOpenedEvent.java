package appevents;

/**
 * Posted on the app's EventBus when a news digest was opened (app.dravino.rx.DispatchAction kind 1,
 * host.NewsdigestActivity): the id of the issue the digest belongs to.
 */
public final class NewsdigestOpenedEvent {
    public final String issue;

    public NewsdigestOpenedEvent(String issue) {
        this.issue = issue;
    }
}
