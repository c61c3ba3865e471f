package app.social;

import android.view.View;

import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

/**
 * An article row laid out by the feed's article layout (search results on phones): the article
 * card holder with the bookmark painter it is given (null: none).
 */
public class ArticleLayoutHolder extends ArticleFlowArticleViewHolder {
    /** The listener fitting the description's lines to the title, if one is set; LayoutListenerDetacher removes it on detach. */
    public View.OnLayoutChangeListener descriptionLayoutListener;

    public ArticleLayoutHolder(View itemView, @Nullable Function1 bookmarkBinder) {
        super(itemView);
        this.bookmarkBinder = bookmarkBinder;
    }
}
