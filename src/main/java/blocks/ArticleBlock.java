package blocks;

import app.articles.Article;

/** A block of the text flow that shows one article (the article knows the page it is on). */
public class ArticleBlock {

    public final Article article;

    public ArticleBlock(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
