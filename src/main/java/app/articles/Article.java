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
    /** The reader's bookmark of this article (its collections) when it is known here; null: none known. */
    public bookmarks.Bookmark bookmark;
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
    public int readingState;

    /** {@link #readingState} under the name the Kotlin callers read. */
    public int getReadState() {
        return readingState;
    }

    public void setReadState(int readState) {
        this.readingState = readState;
    }
    /** How the article opens when its card is tapped (app.ui.click.TaggedClickListener2 kind 23): this edition reads articles in their text view. */
    public reading.ReadingMode displayMode = reading.ReadingMode.TEXT_VIEW;
    /** The issue section the article is in (its number and name); set when the issue's feed is built. */
    public articles.Section section;
    /** The issue page data of the article; set when the issue's feed is built. */
    public articles.PageInfo pageInfo;

    /** The article's body blocks as the server sent them ("blocks"); empty when the entry had none. */
    public List<com.google.gson.JsonElement> blocks = new ArrayList<>();

    /** The measured size of the article's layout as its page reports it (articlesizes.ArticleSize: three values); null until measured. */
    public int[] measuredSize;

    /** Keeps the layout's measured size (app.listeners.MultiCallback kind 20); the preview is laid out again. */
    public void setDimensions(int first, int second, int third) {
        this.measuredSize = new int[]{first, second, third};
    }

    public Article() {
    }

    public Article(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public Image getImage() {
        return image;
    }

    /** The article's pictures in their order in the article (the main picture may be among them). */
    public List<Image> images = new ArrayList<>();
    /** The pictures of the article's translation, merged into the pictures shown before (BoundCallback kind 17); null until translated. */
    public List<articles.Article2> translatedImages;

    /** A copy of {@link #images}: the caller may remove the one it shows as the header. */
    public List<Image> getImages() {
        return new ArrayList<>(images);
    }

    /** The article's main picture ({@link #image}); null when it has none. */
    public Image getMainImage() {
        return image;
    }

    /** The first of the article's pictures; null when it has none. */
    public Image getFirstImage() {
        return images.isEmpty() ? null : images.get(0);
    }

    public String getId() {
        return id;
    }

    /** The search the article was found by (its card marks the query's words); null outside a search. */
    public String query;
    /** The words of {@link #query} to mark; null when not split. */
    public List<String> queryTerms;

    /** The article's server id (the id the article requests and votes are sent with). */
    public String getArticleId() {
        return id;
    }

    /** The article's key (the same as {@link #getKey()}), as the issue feed calls it. */
    public String key() {
        return key;
    }

    /** {@link #cachedLayout} under the name the issue feed uses: the preview layout worked out once. */
    public layout.ArticleLayoutManager.Layout getLayoutBlock() {
        return cachedLayout;
    }

    public void setLayoutBlock(layout.ArticleLayoutManager.Layout layoutBlock) {
        this.cachedLayout = layoutBlock;
    }

    public String getKey() {
        return key;
    }

    /**
     * The article's name in analytics screen names: the server sends no slug for articles, so it is
     * the headline's text (else the title's), else the article id.
     */
    public String getSlug() {
        Headline line = headline != null ? headline : title;
        return line != null && line.text != null ? line.text : id;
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

    /** The article's header: its title line (the title, else the headline); null when it has neither. */
    public model.ArticleHeader getHeader() {
        Headline line = buildTitle();
        return line == null ? null : new model.ArticleHeader(line.text);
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

    /** The article's description (a card's text under the title): its summary. */
    public String getDescription() {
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

    /**
     * The reader's collections that hold the article, from a "collections" answer (entries {"id": ...}
     * or plain ids): they become {@link #collectionIds}, and the article counts as bookmarked while
     * it is in at least one.
     */
    public void setCollections(com.google.gson.JsonArray collections) {
        List<String> ids = new ArrayList<>();
        if (collections != null) {
            for (com.google.gson.JsonElement entry : collections) {
                if (entry.isJsonObject() && entry.getAsJsonObject().has("id")) {
                    ids.add(entry.getAsJsonObject().get("id").getAsString());
                } else if (entry.isJsonPrimitive()) {
                    ids.add(entry.getAsString());
                }
            }
        }
        collectionIds = ids;
        bookmarked = !ids.isEmpty();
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
    public static class Image extends articles.Article2 {
        public Image(String url) {
            this.url = url;
        }
    }
    /** The related stories the article points at; they are loaded separately (ResultMapper kind 7). */
    public List<ArticleReference> references = new ArrayList<>();
    /** The loaded related articles, in the order of {@link #references}. */
    public List<Article> relatedArticles = new ArrayList<>();
    /**
     * The action of the article's source (the card's source button: FlowEventListener.onArticleAction,
     * app.social.ArticleClickListener kind 0); null when its source offers none.
     */
    public ArticleAction sourceInfo;
    /** For an article loaded as a related story: the kind of reference that led to it. */
    public String referenceType;

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }
}
