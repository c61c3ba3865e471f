package viewmodel;

import feed.ArticleCard;

/**
 * An article card row. It starts as a half-width card (position 1) that the feed pairs with the
 * next one; a style other than 0 (for example 101, a card that follows a list block) replaces the
 * card's own view type.
 */
public class ArticleViewModel extends FeedItemViewModel {
    public int style;

    public ArticleViewModel(ArticleCard card) {
        super(card, 1);
    }

    public ArticleCard getCard() {
        return (ArticleCard) item;
    }

    @Override
    public int getViewType() {
        return style != 0 ? style : super.getViewType();
    }
}
