package app.articles;

import java.util.ArrayList;
import java.util.List;

/**
 * One article of the reading feeds and the article view: identity, headline lines, source,
 * section and collections, vote counters and the reader's state flags.
 */
public class Article {
    /** Server id of the article. */
    public String id;
    /** Key that identifies the article inside a feed (an article may have no server id yet). */
    public String key;
    /** Ordering key of the article inside its list. */
    public String sortKey;
    public Headline title;
    public Headline headline;
    public Headline author;
    public String summary;
    public String date;
    public String sectionName;
    public String languageIso;
    public String audioUrl;
    public String postId;
    public ArticleSource source;
    /** Position of the article in the list it was opened from. */
    public int position;
    /** Ids of the collections that hold the article. */
    public List<String> collections = new ArrayList<>();
    /** Names of the collections that hold the article, when the server sent them. */
    public List<String> mCollectionNames;
    /** Ids of the reader's collections the article is saved in. */
    public List<String> collectionIds = new ArrayList<>();
    /** Id of the reader's bookmark of this article, null when it is not bookmarked on the server. */
    public String bookmarkId;
    /** Token of the pending collection change, null when none is pending. */
    public String collectionToken;
    public int likes;
    public int dislikes;
    /** The reader's own vote: 1 up, -1 down, 0 none. */
    public int myVote;
    public boolean highlighted;
    public boolean related;
    public boolean bookmarked;
    public boolean saved;
    public boolean commentsEnabled;
    /** The article's main picture; null when it has none. */
    public Image image;
    /** How the article's preview is laid out in the feed, worked out once (ArticleLayoutManager.createLayout). */
    public layout.ArticleLayoutManager.Layout cachedLayout;
    /** The issue the article was printed in; null for articles of the online feeds. */
    public com.evsanor.dravino.android.core.Issue issue;
    /** The issue page the article is on (its layout page); null outside an issue. */
    public com.evsanor.dravino.android.core.mylibrary.PageLayout page;
    /** The reader's read state of the article (0 = not read); the local copy's is kept for the server's copy. */
    public int readState;

    public Article() {
    }

    public Article(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public Image getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    /** The article's server id (the id the article requests and votes are sent with). */
    public String getArticleId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Headline getTitle() {
        return title;
    }

    /** The title to show: the article's title, or its headline when it has no title. */
    public Headline buildTitle() {
        return title != null ? title : headline;
    }

    public Headline getHeadline() {
        return headline;
    }

    public Headline headline() {
        return headline;
    }

    public Headline author() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    public String date() {
        return date;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String sectionName() {
        return sectionName;
    }

    public String getPostId() {
        return postId;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isCommentsEnabled() {
        return commentsEnabled;
    }

    /** Articles are the same article when their keys match. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Article)) {
            return false;
        }
        String otherKey = ((Article) other).key;
        return key != null ? key.equals(otherKey) : otherKey == null && id != null && id.equals(((Article) other).id);
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : (id != null ? id.hashCode() : 0);
    }

    /** A picture of an article: where it is loaded from. */
    public static class Image {
        public final String url;

        public Image(String url) {
            this.url = url;
        }
    }
}
