package app.articles;

/**
 * A link from an article to another one (a related story): the referenced article's id and the kind
 * of reference, which the loaded article keeps as its reference type (Article.setReferenceType).
 */
public final class ArticleReference {

    public final String id;

    public final String type;

    public ArticleReference(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
