package articles;

import feeditems.LinkItemData;

/**
 * The top image of an article that is a link: tapping it opens the link in a browser
 * (app.ui.click.TaggedClickListener kind 22) instead of the article.
 */
public class LinkArticle extends ArticleImage {
    public final LinkItemData.Link link;

    public LinkArticle(String url, LinkItemData.Link link) {
        super(url);
        this.link = link;
    }
}
