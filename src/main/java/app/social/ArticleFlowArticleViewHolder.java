package app.social;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import app.articledetails.PageOffsetCalculator;
import app.articles.Article;
import app.articles.Headline;
import app.reading.listeners.FlowEventListener;
import articles.Article2;
import ep.odyssey.ReadingTracker;
import feed.ArticleCard;
import kotlin.jvm.functions.Function1;
import layout.ArticleLayoutManager;

/**
 * The feed's article card (view type 2, layout R.layout.article_flow_article) and the base of the
 * other article cards: the title (R.id.article_flow_title), the summary as description
 * (R.id.article_flow_description) and/or body (R.id.article_flow_body), the picture
 * (R.id.article_flow_image, inside R.id.article_flow_content), the source label, the bookmark
 * icon and the action (menu) button. Any of them may be missing from a card's layout.
 * <p>
 * Binding runs bindArticle -> bindCard (texts, picture, clicks; subclasses fit the lines) ->
 * updateLayout (the picture's size: createImageLayoutParams -> createLayoutParams -> getImageLayoutParams; a card whose
 * picture box comes out empty before the card is laid out is sized and loaded again once it is). Styles are put
 * back on every bind (resetStyles, which applies the text style with applyTextStyle), since a
 * recycled view may come from a card that changed them.
 */
public class ArticleFlowArticleViewHolder extends PlaceholderViewHolder<ArticleCard> {
    /** The view type of article cards. */
    public static final int VIEW_TYPE = ArticleCard.TYPE;
    public static final int VIEW_TYPE_ARTICLE = ArticleCard.TYPE;
    /** The card's default display mode (no special mode). */
    public static final int DEFAULT_MODE = 0;

    /** Default title size (sp, before the reader's offset) and summary size. */
    static final int TITLE_TEXT_SIZE = 20;
    static final int SUMMARY_TEXT_SIZE = 16;

    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView bodyView;
    public final ImageView imageView;
    /** A picture above the card (a link article's picture); taps on it are handled by the caller. */
    public final ImageView topImageView;
    /** The card's text block under the picture. */
    public final View contentView;
    public final TextView sourceText;
    public final ImageView bookmarkIcon;
    public final View actionView;

    /** The card bound last; null before the first bind. */
    public ArticleCard articleCard;
    /** Paints the bookmark icon for the bound card (set by the factories); null paints nothing. */
    public Function1 bookmarkBinder;
    /** The feed's layout of the card bound last. */
    public ArticleLayoutManager layoutManager;
    /** The subscription status of the service the card was bound with (what it gives access to); null when none is known. */
    public SubscriptionStatus accessInfo;
    /** Sizes the picture once the card bound last is laid out; null when it waits for no layout. */
    private View.OnLayoutChangeListener pictureSizer;

    public ArticleFlowArticleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.article_flow_title);
        descriptionView = itemView.findViewById(R.id.article_flow_description);
        bodyView = itemView.findViewById(R.id.article_flow_body);
        imageView = itemView.findViewById(R.id.article_flow_image);
        topImageView = itemView.findViewById(R.id.article_flow_top_image);
        contentView = itemView.findViewById(R.id.article_flow_content);
        sourceText = itemView.findViewById(R.id.article_flow_source);
        bookmarkIcon = itemView.findViewById(R.id.article_flow_bookmark);
        actionView = itemView.findViewById(R.id.article_flow_action);
    }

    /** Opens the tapped article through the feed's listener. */
    public static void handleArticleClick(ArticleFlowArticleViewHolder holder, Article article, FlowEventListener listener) {
        if (listener != null && article != null) {
            listener.onArticleTapped(article, holder.itemView);
        }
    }

    @Override
    public void bind(Service service, ArticleCard card, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        bindArticle(service, card, listener, readingTracker, layoutManager, mode);
    }

    /** Binds the card, then sizes its picture. */
    public void bindArticle(Service service, ArticleCard card, FlowEventListener listener, ReadingTracker readingTracker,
                            ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        this.layoutManager = layoutManager;
        this.accessInfo = service != null ? service.subscriptionStatus : null;
        bindCard(card, listener, readingTracker, layoutManager, mode);
        // A feed card knows its picture only by address (Article.Image): there is no laid-out
        // picture (Article2) to size it by.
        updateLayout(readingTracker, layoutManager, null);
        sizePictureOnceLaidOut(readingTracker, layoutManager);
    }

    /**
     * A card sized from its own width (the RSS cards' createImageLayoutParams) and bound before it is
     * laid out (a new card) gets an empty picture box, into which nothing loads: once the card is laid
     * out, its picture is sized again and loaded into the box.
     */
    private void sizePictureOnceLaidOut(ReadingTracker readingTracker, ArticleLayoutManager layoutManager) {
        if (pictureSizer != null) {
            itemView.removeOnLayoutChangeListener(pictureSizer);
            pictureSizer = null;
        }
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        int width = imageView.getLayoutParams().width;
        if (width > 0 || width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }
        pictureSizer = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View card, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (card.getWidth() == 0) {
                    return;
                }
                card.removeOnLayoutChangeListener(this);
                pictureSizer = null;
                // After this layout pass, so that the new size is laid out in the next one.
                card.post(() -> {
                    updateLayout(readingTracker, layoutManager, null);
                    bindPicture(articleCard.article);
                });
            }
        };
        itemView.addOnLayoutChangeListener(pictureSizer);
    }

    /** Loads the article's picture into the card, or hides the picture when the card shows none. */
    private void bindPicture(Article article) {
        Article.Image picture = article.getImage();
        if (showsImage() && !isPreviewMissing() && picture != null && !TextUtils.isEmpty(picture.url)) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(imageView).load(picture.url).centerCrop().into(imageView);
        } else {
            Glide.with(imageView).clear(imageView);
            imageView.setVisibility(View.GONE);
        }
    }

    /** Shows the card's article: title, summary, source, picture, bookmark state and the clicks. */
    public void bindCard(ArticleCard card, FlowEventListener listener, ReadingTracker readingTracker,
                         ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        this.articleCard = card;
        this.layoutManager = layoutManager;
        resetStyles();
        final Article article = card.article;

        if (titleView != null) {
            Headline title = article.buildTitle();
            String text = title != null ? title.text : null;
            titleView.setText(text);
            titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        String summary = article.getSummary();
        int summaryLines = layoutManager != null ? layoutManager.createLayout(article).summaryLines : 3;
        bindSummary(descriptionView, summary, summaryLines);
        bindSummary(bodyView, summary, summaryLines);

        if (sourceText != null) {
            String source = article.source != null ? article.source.getName() : null;
            sourceText.setText(source);
            sourceText.setVisibility(TextUtils.isEmpty(source) ? View.GONE : View.VISIBLE);
        }

        if (imageView != null) {
            bindPicture(article);
        }

        if (bookmarkBinder != null) {
            bookmarkBinder.invoke(this);
        }
        if (bookmarkIcon != null) {
            bookmarkIcon.setOnClickListener(listener == null ? null : v -> listener.onArticleBookmarked(article));
        }
        if (actionView != null) {
            actionView.setOnClickListener(listener == null ? null : v -> listener.onArticleMenuClick(article, v));
        }
        itemView.setOnClickListener(v -> handleArticleClick(this, article, listener));
        // Held down, the card opens the articles like it.
        itemView.setOnLongClickListener(listener == null ? null : v -> {
            listener.openSimilar(article);
            return true;
        });
    }

    private static void bindSummary(TextView view, String summary, int maxLines) {
        if (view == null) {
            return;
        }
        boolean shown = !TextUtils.isEmpty(summary) && maxLines > 0;
        view.setText(shown ? summary : null);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            view.setMaxLines(maxLines);
        }
    }

    /** Sizes the picture of the bound card (when it shows one). */
    public void updateLayout(ReadingTracker readingTracker, ArticleLayoutManager layoutManager, Article2 image) {
        if (imageView == null || imageView.getVisibility() != View.VISIBLE || articleCard == null) {
            return;
        }
        int column = articleCard.isLeft ? 0 : 1;
        imageView.setLayoutParams(createImageLayoutParams(column, image));
    }

    /**
     * The picture's layout params for the card at the given position (column); by default
     * {@link #createLayoutParams}. The RSS feed's cards (app.articlepreview) size it their own way.
     */
    public ViewGroup.LayoutParams createImageLayoutParams(int position, Article2 data) {
        return createLayoutParams(position, data);
    }

    /** The card bound last (the card's preview); null before the first bind. */
    public ArticleCard getPreview() {
        return articleCard;
    }

    /** Whether the bound card has no picture to show. */
    public boolean isPreviewMissing() {
        ArticleCard preview = getPreview();
        return preview == null || preview.article == null || preview.article.getImage() == null;
    }

    /** The picture's layout params for the card in the given column (0 = left). */
    public ViewGroup.LayoutParams createLayoutParams(int column, Article2 image) {
        int width = layoutManager != null ? layoutManager.width : itemView.getResources().getDisplayMetrics().widthPixels;
        return getImageLayoutParams(width, image);
    }

    /**
     * The picture's layout params for a feed of the given width: a full-width picture spans the
     * card less its padding, another one the card's own width; a large layout shows it 16:9, a
     * small one 3:2.
     */
    public ViewGroup.LayoutParams getImageLayoutParams(int requestedWidth, Article2 image) {
        int width;
        if (hasFullWidthImage() || articleCard == null || articleCard.width <= 0) {
            width = requestedWidth - itemView.getPaddingLeft() - itemView.getPaddingRight();
        } else {
            width = articleCard.width;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, 0);
        }
        params.width = width;
        params.height = isLargeLayout() ? width * 9 / 16 : width * 2 / 3;
        return params;
    }

    /** Puts the card's views back to their unbound look, then applies the text style. */
    public void resetStyles() {
        if (titleView != null) {
            titleView.setMaxLines(Integer.MAX_VALUE);
            titleView.setVisibility(View.VISIBLE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        applyTextStyle();
    }

    /** The card's text sizes with the reader's offset. */
    public void applyTextStyle() {
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, PageOffsetCalculator.offsetPage(TITLE_TEXT_SIZE));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (descriptionView != null) {
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, PageOffsetCalculator.offsetPage(SUMMARY_TEXT_SIZE));
        }
        if (bodyView != null) {
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, PageOffsetCalculator.offsetPage(SUMMARY_TEXT_SIZE));
        }
    }

    /** Whether the picture is shown in the large (16:9) frame. */
    public boolean isLargeLayout() {
        return true;
    }

    /** Whether the picture spans the whole card. */
    public boolean hasFullWidthImage() {
        return true;
    }

    /** Whether the card shows the article's picture at all. */
    public boolean showsImage() {
        return true;
    }

    /** Stops the picture's load. */
    @Override
    public void recycle() {
        if (imageView != null) {
            Glide.with(imageView).clear(imageView);
        }
    }

    /** The bounds a view reported in one layout change (new and old), to skip repeated passes. */
    public static final class LayoutBounds {
        public final int left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom;

        public LayoutBounds(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.oldLeft = oldLeft;
            this.oldTop = oldTop;
            this.oldRight = oldRight;
            this.oldBottom = oldBottom;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LayoutBounds)) {
                return false;
            }
            LayoutBounds b = (LayoutBounds) o;
            return left == b.left && top == b.top && right == b.right && bottom == b.bottom
                    && oldLeft == b.oldLeft && oldTop == b.oldTop && oldRight == b.oldRight && oldBottom == b.oldBottom;
        }

        @Override
        public int hashCode() {
            int h = left;
            h = 31 * h + top;
            h = 31 * h + right;
            h = 31 * h + bottom;
            h = 31 * h + oldLeft;
            h = 31 * h + oldTop;
            h = 31 * h + oldRight;
            return 31 * h + oldBottom;
        }
    }
}
