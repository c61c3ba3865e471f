package holders;

import app.content.IssuesCache;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The publication a hub page (publication.hub.PublicationViewModel) shows, by its cid, with the
 * loads started for it: its own and those paging through its latest issues (the page's issue
 * paging). The page replaces the holder when the first newspaper's cid changes and clears both
 * sets of loads when it is cleared.
 */
public final class CidHolder {
    public final String cid;
    /** Paging of the latest issues the loads go through. */
    public final IssuesCache issuesPaging;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable pagingDisposables = new CompositeDisposable();

    public CidHolder(String cid, IssuesCache issuesPaging) {
        this.cid = cid;
        this.issuesPaging = issuesPaging;
    }
}
