package app.state;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import app.radio.model.IssueModel;

/**
 * The catalog screen's state after the issue's contents were loaded: the issue's catalog entry (its date and
 * title make the screen's label) and the loaded model.
 */
public final class CatalogState {
    public final CatalogItem issue;
    public final IssueModel model;

    public CatalogState(CatalogItem issue, IssueModel model) {
        this.issue = issue;
        this.model = model;
    }
}
