package viewmodel;

import feed.ArticleItem;

/** A link row (an item that opens a web address), shown full width. */
public class LinkViewModel extends FeedItemViewModel {
    public LinkViewModel(ArticleItem item) {
        super(item, 2);
    }
}
