/*
 * Text-only article card that splits a four-line budget between headline and summary. After the
 * base class binds the card, the headline is measured with a StaticLayout at the card width minus
 * 32 dp. The headline keeps up to four of those lines and the summary gets whatever remains; the
 * summary is hidden when the headline takes all four. showsImage returns false for this card.
 */
package app.social;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.articledetails.PageOffsetCalculator;
import app.articles.Article;
import androidx.core.content.res.ResourcesCompat;
import app.injection.AppContext;
import feed.ArticleCard;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import app.ui.Dimens;

public class ArticleSummaryHolder extends ArticleFlowArticleViewHolder {

    public static final int VIEW_TYPE_SUMMARY = 0;

    public ArticleSummaryHolder(View itemView) {
        super(itemView);
    }

    /**
     * The headline style is reapplied on each reset: 18 sp adjusted by PageOffsetCalculator, in
     * bold.
     */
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
        super.bindCard(model, listener, readingTracker, articlePreviewLayoutManager, mode);

        Article article = model.article;
        // 32 dp is taken from the card width. If nothing remains, all of the line fitting below is
        // skipped.
        int textWidth = model.width - Dimens.toPx(32);
        if (textWidth > 0) {
            // A missing headline is measured as an empty string. That lays out as one line and
            // leaves three for the summary.
            String headline = "";
            if (article.getHeadline() != null) {
                headline = article.getHeadline().text;
            }

            StaticLayout sl = new StaticLayout(headline, titleView.getPaint(),
                    textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

            int headlineLines = Math.min(4, sl.getLineCount());
            titleView.setMaxLines(headlineLines);

            if (bodyView != null) {
                // Example: a headline laid out in 3 lines leaves 1 summary line. A 5-line headline
                // caps the title at 4 and gives the summary 0, which hides the summary and clears
                // its text.
                int bodyLines = Math.max(0, 4 - sl.getLineCount());

                bodyView.setVisibility(bodyLines > 0 ? View.VISIBLE : View.GONE);
                bodyView.setMaxLines(bodyLines);
                // Body size is 16 sp plus the user's font size offset, so an offset of 2 gives 18
                // sp.
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppContext.getInstance().getUserSettings().getFontSizeOffset() + 16);

                // The merriweather font is applied only when system fonts are off. Otherwise the
                // view keeps its current typeface.
                if (!AppContext.getInstance().getConfiguration().typography.systemFonts) {
                    bodyView.setTypeface(ResourcesCompat.getFont(bodyView.getContext(), R.font.merriweather));
                }

                bodyView.setLineSpacing(0.0f, 1.3f);

                bodyView.setText(bodyLines > 0 ? article.getSummary() : null);
            }
        }
    }

    @Override
    public boolean showsImage() {
        return false;
    }
}
