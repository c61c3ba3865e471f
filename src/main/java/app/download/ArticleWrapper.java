package app.download;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.Objects;

/**
 * One item the app holds for a title: what the download service reports about it (the catalog item,
 * its id, whether its download is running and whether it was started by automatic delivery), and
 * what the reading session knows of the open issue (publication and issue ids, for the analytics
 * dimensions). The first commit names it from app.download, app.articles, wrappers and reading.
 */
public class ArticleWrapper {
    /** The id the download service knows the item by (progress, loading). */
    @Nullable public final String id;
    /** The catalog item being downloaded, when the status is a download's. */
    @Nullable public final CatalogItem item;
    /** The item was queued by automatic delivery: it is loaded into the library when done. */
    public final boolean autoLoad;
    private final boolean active;
    @Nullable public final String publicationId;
    @Nullable public final String issueId;

    /** A download status: {@code active} while the download of {@code item} runs. */
    public ArticleWrapper(@Nullable CatalogItem item, boolean active, boolean autoLoad) {
        this.item = item;
        this.id = item != null ? item.id : null;
        this.active = active;
        this.autoLoad = autoLoad;
        this.publicationId = item != null ? item.cid : null;
        this.issueId = item != null ? item.issueId : null;
    }

    /** The issue being read: its publication and issue ids. */
    public ArticleWrapper(@Nullable String publicationId, @Nullable String issueId) {
        this.item = null;
        this.id = issueId;
        this.active = false;
        this.autoLoad = false;
        this.publicationId = publicationId;
        this.issueId = issueId;
    }

    /** Whether the download is running. */
    public boolean isActive() {
        return active;
    }

    /** Whether an issue is known (both ids set). */
    public boolean isAvailable() {
        return publicationId != null && issueId != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticleWrapper)) {
            return false;
        }
        ArticleWrapper other = (ArticleWrapper) o;
        return active == other.active && autoLoad == other.autoLoad && Objects.equals(id, other.id)
                && Objects.equals(publicationId, other.publicationId) && Objects.equals(issueId, other.issueId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, active, autoLoad, publicationId, issueId);
    }
}
