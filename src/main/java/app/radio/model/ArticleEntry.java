package app.radio.model;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.articles.Article;
import xml.XmlNode;

/**
 * One article of a radio (listen) queue or of an issue's section list: the identifiers an article
 * can be looked up by (id, guid, slug, url), what the player shows (title, source title, logo), the
 * page it is printed on (0 when unknown) and, when loaded, the article itself.
 */
public class ArticleEntry {
    /** The issue the entry belongs to; null for entries that are not from an issue. */
    @Nullable
    public final String issueId;
    @Nullable
    public Article article;
    @Nullable
    public String id;
    @Nullable
    public String guid;
    @Nullable
    public String slug;
    @Nullable
    public String url;
    @Nullable
    public String title;
    /** The source shown above the title; empty when the entry names none. */
    public String sourceTitle = "";
    @Nullable
    public String logoUrl;
    public int pageNumber;

    /** An entry of issue {@code issueId} for a loaded article; its id and title are the article's. */
    public ArticleEntry(@Nullable String issueId, @Nullable Article article) {
        this.issueId = issueId;
        this.article = article;
        if (article != null) {
            this.id = article.getId();
            this.title = article.title != null ? article.title.text : null;
            if (article.source != null && article.source.getName() != null) {
                this.sourceTitle = article.source.getName();
            }
        }
    }

    /**
     * An entry of an issue's section list as the XML service sends it (an article element of a
     * section: attributes id, guid, slug, url, title and page-number, hyphenated like the issue's other
     * attributes). The issue is the one of publication {@code item} dated {@code date} (issue ids are
     * the cid followed by the yyyyMMdd date); the publication's title is the source shown. The article
     * itself is loaded later.
     */
    public ArticleEntry(XmlNode node, @Nullable CatalogItem item, @Nullable Date date) {
        String cid = item != null ? item.cid : null;
        this.issueId = cid != null && date != null
                ? cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(date) : null;
        this.id = node.attributes.get("id");
        this.guid = node.attributes.get("guid");
        this.slug = node.attributes.get("slug");
        this.url = node.attributes.get("url");
        this.title = node.attributes.get("title");
        String page = node.attributes.get("page-number");
        if (page != null) {
            try {
                this.pageNumber = Integer.parseInt(page.trim());
            } catch (NumberFormatException ignored) {
                // an unnumbered page stays 0 (unknown)
            }
        }
        String source = item != null ? item.getTitle() : null;
        if (source != null) {
            this.sourceTitle = source;
        }
    }

    @Override
    public String toString() {
        return "ArticleEntry(" + id + ", " + title + ")";
    }
}
