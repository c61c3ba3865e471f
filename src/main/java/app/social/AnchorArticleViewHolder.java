package app.social;

import android.util.TypedValue;
import android.view.View;

import app.articledetails.PageOffsetCalculator;

/**
 * The home feed's lead card (view type 101, R.layout.article_homefeed_anchor): the article card
 * with its picture across the card and a larger title.
 */
public class AnchorArticleViewHolder extends ArticleFlowArticleViewHolder {
    static final int ANCHOR_TITLE_TEXT_SIZE = 24;

    public AnchorArticleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void applyTextStyle() {
        super.applyTextStyle();
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, PageOffsetCalculator.offsetPage(ANCHOR_TITLE_TEXT_SIZE));
        }
    }
}
