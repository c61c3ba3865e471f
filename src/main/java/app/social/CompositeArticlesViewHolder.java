package app.social;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;
import app.articles.Headline;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleCard;
import feeditems.ArticleGroupItemData;
import layout.ArticleLayoutManager;

/**
 * Holder of a composite block: several articles side by side in columns (view types 201-211,
 * 301-314, 401-416). The block's layout decides the arrangement; it holds one slot per article
 * (R.id.composite_article_1, _2, ... in the block's order), each with the article's title
 * (R.id.composite_title) and, where the layout has room for them, its summary
 * (R.id.composite_summary) and picture (R.id.composite_image). The n-th article of the group
 * goes into the n-th slot; slots without an article are hidden, articles without a slot are not
 * shown. Tapping a slot taps its article (FlowEventListener.onArticleTapped).
 */
public abstract class CompositeArticlesViewHolder extends PlaceholderViewHolder<ArticleGroupItemData> {
    private static final int[] SLOT_IDS = {
            R.id.composite_article_1, R.id.composite_article_2, R.id.composite_article_3,
            R.id.composite_article_4, R.id.composite_article_5, R.id.composite_article_6,
            R.id.composite_article_7, R.id.composite_article_8
    };

    /** The layout's article slots, in order. */
    public final List<View> slots = new ArrayList<>();
    /** The group bound last; null before the first bind. */
    public ArticleGroupItemData group;

    public CompositeArticlesViewHolder(View itemView) {
        super(itemView);
        for (int id : SLOT_IDS) {
            View slot = itemView.findViewById(id);
            if (slot == null) {
                break;
            }
            slots.add(slot);
        }
    }

    @Override
    public void bind(Service service, ArticleGroupItemData item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        group = item;
        for (int i = 0; i < slots.size(); i++) {
            View slot = slots.get(i);
            ArticleCard card = i < item.articles.size() ? item.articles.get(i) : null;
            if (card == null || card.article == null) {
                slot.setVisibility(View.GONE);
                slot.setOnClickListener(null);
                continue;
            }
            slot.setVisibility(View.VISIBLE);
            bindSlot(slot, card.article, listener);
        }
    }

    /** Shows one article in its slot. */
    public void bindSlot(View slot, Article article, FlowEventListener listener) {
        TextView title = slot.findViewById(R.id.composite_title);
        if (title != null) {
            Headline headline = article.buildTitle();
            title.setText(headline != null ? headline.text : null);
        }
        TextView summary = slot.findViewById(R.id.composite_summary);
        if (summary != null) {
            String text = article.getSummary();
            summary.setText(text);
            summary.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        ImageView image = slot.findViewById(R.id.composite_image);
        if (image != null) {
            Article.Image picture = article.getImage();
            if (picture != null && !TextUtils.isEmpty(picture.url)) {
                image.setVisibility(View.VISIBLE);
                Glide.with(image).load(picture.url).centerCrop().into(image);
            } else {
                Glide.with(image).clear(image);
                image.setVisibility(View.GONE);
            }
        }
        slot.setOnClickListener(listener == null ? null : v -> listener.onArticleTapped(article, v));
    }

    /** Stops the slots' picture loads. */
    @Override
    public void recycle() {
        for (View slot : slots) {
            ImageView image = slot.findViewById(R.id.composite_image);
            if (image != null) {
                Glide.with(image).clear(image);
            }
        }
    }
}
