package app.radio.model;

import androidx.annotation.Nullable;

/**
 * Where the radio starts in an issue: at the article with this id (matched against an entry's
 * url, slug, guid or id), or else at the first article on this page (when above 0).
 */
public class IssueFilter {
    @Nullable
    public final String articleId;
    public final int pageNumber;

    public IssueFilter(@Nullable String articleId, int pageNumber) {
        this.articleId = articleId;
        this.pageNumber = pageNumber;
    }
}
