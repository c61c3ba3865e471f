package app.issueflow;

import app.config.RepositoryHolder;

/**
 * Loads an issue's model (its pages and sections) from the server's answer; the publication of the
 * issue is looked up in the catalog of its holder (app.callbacks4.ReadingPipelineFunction kind 2).
 * Not issues.IssueLoader (the loader of a screen's issue list and its last error).
 */
public class IssueLoader {
    public final RepositoryHolder holder;

    public IssueLoader(RepositoryHolder holder) {
        this.holder = holder;
    }
}
