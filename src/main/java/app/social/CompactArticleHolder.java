/*
 * Article card with an image beside the text, working in one of two modes chosen per card. The
 * text width next to the image is computed before the base bind. In compact mode the title is
 * capped at five lines, and updateLayout later sets the image height from the title's measured
 * height. In expanded mode the headline and summary share a four-line budget. createLayoutParams
 * returns the image view's existing params instead of building new ones.
 */
package app.social;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.articledetails.PageOffsetCalculator;
import app.articles.Article;
import articles.Article2;
import androidx.core.content.res.ResourcesCompat;
import app.injection.AppContext;
import feed.ArticleCard;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;

public class CompactArticleHolder extends ArticleFlowArticleViewHolder {

    public static final int VIEW_TYPE_COMPACT = 0;

    /**
     * Pixel width left for text beside the image. It is 0 until the first bind with a non-null
     * imageView and keeps its previous value whenever imageView is null.
     */
    public int textWidth = 0;
    /**
     * True when the card has no layout or its layout is not expanded. updateLayout reads it, so
     * bindCard must run first.
     */
    public boolean compactLayout = false;

    public CompactArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void resetStyles() {
        super.resetStyles();
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, PageOffsetCalculator.offsetPage(18));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void bindCard(ArticleCard model, FlowEventListener listener, ReadingTracker readingTracker, ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        compactLayout = model.layout == null || !model.layout.expanded;
        if (imageView != null) {
            ViewGroup parent = (ViewGroup)imageView.getParent();
            ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams)parent.getLayoutParams();
            ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams)imageView.getLayoutParams();
            // Example: a 1080 px card with a 300 px image, a 24 px left margin on the image's
            // parent and a 48 px feed margin (doubled) leaves 1080 - 300 - 24 - 96 = 660 px of
            // text width.
            textWidth = model.width - imageParams.width - parentParams.leftMargin - itemView.getResources().getDimensionPixelOffset(R.dimen.feed_horizontal_margin) * 2;
        }

        super.bindCard(model, listener, readingTracker, articlePreviewLayoutManager, mode);

        // No line fitting happens without an image, or when the computed width is zero or
        // negative.
        if (imageView != null && textWidth > 0) {
            if (compactLayout) {
                titleView.setMaxLines(5);
            } else {
                Article article = model.article;

                String headline = "";
                if (article.getHeadline() != null) {
                    headline = article.getHeadline().text;
                }

                int titleLines = 0;
                // A blank or whitespace-only headline hides the title and leaves titleLines at 0,
                // which gives the summary all four lines.
                if (TextUtils.isEmpty(headline.trim())) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);

                    // Unlike the summary card, this measurement uses a spacingAdd of 1.0f.
                    StaticLayout sl = new StaticLayout(headline, titleView.getPaint(), textWidth,
                            Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);

                    titleLines = sl.getLineCount();

                    int headlineLines = Math.min(4, titleLines);
                    titleView.setMaxLines(headlineLines);
                }

                if (bodyView != null) {
                    // Example: a two-line title leaves 2 summary lines. A six-line title is capped
                    // at 4 and gives the summary none, which hides it.
                    int bodyLines = Math.max(0, 4 - titleLines);

                    bodyView.setVisibility(bodyLines > 0 ? View.VISIBLE : View.GONE);
                    bodyView.setMaxLines(bodyLines);
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppContext.getInstance().getUserSettings().getFontSizeOffset() + 16);

                    if (!AppContext.getInstance().getConfiguration().typography.systemFonts) {
                        bodyView.setTypeface(ResourcesCompat.getFont(bodyView.getContext(), R.font.merriweather));
                    }

                    bodyView.setLineSpacing(0.0f, 1.3f);

                    bodyView.setText(bodyLines > 0 ? article.getSummary() : null);
                }
            }
        }
    }

    @Override
    public void updateLayout(ReadingTracker readingTracker, ArticleLayoutManager articlePreviewLayoutManager, Article2 fullArticle) {
        // Only compact cards resize the image; expanded cards go straight to the base layout
        // update.
        if (compactLayout) {
            // The title's current text is re-measured at the textWidth from the latest bindCard.
            // That width must not be negative, because StaticLayout rejects a negative width.
            StaticLayout sl = new StaticLayout(titleView.getText(), titleView.getPaint(), textWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);

            // The rendered line count is capped by the max lines set in bindCard: 7 measured lines
            // with a cap of 5 gives 5.
            int lines = Math.min(titleView.getMaxLines(), sl.getLineCount());

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)contentView.getLayoutParams();
            // Bottom of the last visible line plus the content view's height and bottom margin.
            // Example: a last-line bottom of 150 px, lp.height 40 and margin 16 make the image 206
            // px tall.
            int textHeight = sl.getLineBottom(lines - 1) + lp.height + lp.bottomMargin;

            // The height is written into the image's existing params object, not a new one.
            imageView.getLayoutParams().height = textHeight;
        }
        super.updateLayout(readingTracker, articlePreviewLayoutManager, fullArticle);
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(int colIndex, Article2 fullArticle) {
        return imageView.getLayoutParams();
    }
}
