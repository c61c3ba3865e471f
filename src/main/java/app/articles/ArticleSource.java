package app.articles;

/**
 * Where an article comes from: the source's key (used to open it), its value (the query that
 * finds its articles) and its display name.
 */
public class ArticleSource {
    public final String key;
    public final String value;
    public final String name;

    public ArticleSource(String key, String value, String name) {
        this.key = key;
        this.value = value;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
