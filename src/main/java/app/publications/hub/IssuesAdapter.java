package app.publications.hub;

/**
 * The list of issues found by a publications filter (PublicationsIssuesController). Holds the
 * listener its screen implements; nothing in the tree builds the list itself yet.
 */
public final class IssuesAdapter {
    private IssuesAdapter() {
    }

    /** Told which issue was tapped. */
    public interface Listener {
        /** The issue with this cid (its publication titled title) was tapped. */
        void onIssueSelected(String cid, String title);
    }
}
