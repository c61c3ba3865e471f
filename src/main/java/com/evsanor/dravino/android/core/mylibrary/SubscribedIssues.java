package com.evsanor.dravino.android.core.mylibrary;

/**
 * The library's issues that came through a subscription (AppContext.getSubscriptions()): an issue
 * the library holds counts only when its subscription is set; other issues stay behind the
 * premium check (the reader's page view).
 */
public final class SubscribedIssues {
    private final Library library;

    public SubscribedIssues(Library library) {
        this.library = library;
    }

    /** The held issue with this issue id when a subscription gave it, or null. */
    public Newspaper find(String issueId) {
        Newspaper issue = library.findIssue(issueId);
        return issue != null && issue.subscription != null && !issue.subscription.isEmpty() ? issue : null;
    }
}
