package app.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.articles.Article;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleCard;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import layout.ArticleLayoutManager;

/**
 * A text-first article row (search results on tablets): title and description share five lines.
 * Once the title is laid out (titleLayoutListener, TextLayoutChangeListener mode 0) the description
 * gets the lines the title leaves; when the description is laid out again (descriptionLayoutListener,
 * mode 1) it is cut again. The listeners go when the row leaves the window (DescriptionAttachListener).
 */
public class ArticleTextHolder extends ArticleFlowArticleViewHolder {
    /** The source's icon next to the title; null when the layout has none. */
    @Nullable public final ImageView iconView;
    public View.OnLayoutChangeListener titleLayoutListener;
    public View.OnLayoutChangeListener descriptionLayoutListener;

    public ArticleTextHolder(View itemView, @Nullable Function1 bookmarkBinder) {
        super(itemView);
        this.iconView = itemView.findViewById(R.id.article_flow_icon);
        this.bookmarkBinder = bookmarkBinder;
        itemView.addOnAttachStateChangeListener(new DescriptionAttachListener(this));
    }

    @Override
    public void bindCard(ArticleCard card, FlowEventListener listener, ReadingTracker readingTracker,
                         ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        super.bindCard(card, listener, readingTracker, layoutManager, mode);
        if (titleView == null) {
            return;
        }
        if (titleLayoutListener != null) {
            titleView.removeOnLayoutChangeListener(titleLayoutListener);
        }
        if (descriptionView != null && descriptionLayoutListener != null) {
            descriptionView.removeOnLayoutChangeListener(descriptionLayoutListener);
        }
        titleLayoutListener = new TextLayoutChangeListener(new Ref.ObjectRef(), this, card, 0);
        descriptionLayoutListener = new TextLayoutChangeListener(new Ref.ObjectRef(), this, card, 1);
        titleView.addOnLayoutChangeListener(titleLayoutListener);
    }

    /** Shows the article's summary in {@code view} (hidden when there is none). */
    public void bindDescription(TextView view, Article article) {
        if (view == null) {
            return;
        }
        String summary = article != null ? article.getSummary() : null;
        view.setText(summary);
        view.setVisibility(summary == null || summary.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
