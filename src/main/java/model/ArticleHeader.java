package model;

/** The header of an article as a page shows it: the title line's text. */
public final class ArticleHeader {

    public final String title;

    public ArticleHeader(String title) {
        this.title = title;
    }
}
