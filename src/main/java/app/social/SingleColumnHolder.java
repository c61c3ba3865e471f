/*
 * An article holder for a narrow single-column cell: a bold title, with title and description
 * sharing four lines, and an image at a 3:2 ratio. It never reports a large layout or a full-width
 * image.
 */
package app.social;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.reading.listeners.FlowEventListener;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import feed.ArticleCard;
import layout.ArticleLayoutManager;
import app.articledetails.PageOffsetCalculator;
import app.articles.Article;
import articles.Article2;
import ep.odyssey.ReadingTracker;
import app.ui.Dimens;

public class SingleColumnHolder extends ArticleFlowArticleViewHolder {

    public static final int VIEW_TYPE = 0;

    public SingleColumnHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void applyTextStyle() {
        super.applyTextStyle();
        TextView textView = this.titleView;
        if (textView != null) {
            // Unit 2 is scaled pixels, and the size is what PageOffsetCalculator returns for 18.
            textView.setTextSize(2, PageOffsetCalculator.offsetPage(18));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void bindCard(ArticleCard viewModel, FlowEventListener listener, ReadingTracker readingTracker, ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode smartFlowState) {
        super.bindCard(viewModel, listener, readingTracker, layoutManager, smartFlowState);
        // Text is measured in the card's width less 24dp; if that is zero or below, only the base
        // binding applies.
        int width = viewModel.width - Dimens.dpToPx(24);
        if (width > 0) {

            itemView.setTag(R.string.home_feed_single_cell_is_left, Boolean.valueOf(viewModel.isLeft));

            Article article = viewModel.article;
            String writer = article.getTitle() != null ? article.getTitle().text : "";

            // Lays the title out off-screen with the title view's paint at that width, just to
            // count its lines.
            Layout tempLayout = new StaticLayout(writer, this.titleView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            final int titleLines = Math.min(4, tempLayout.getLineCount());
            this.titleView.setMaxLines(titleLines);

            if (this.descriptionView != null) {

                final int contentLines;
                // Title and description share four lines. A 3-line title leaves 1 description
                // line. A 4-line title, or a longer one capped at 4, leaves none and hides the
                // description (8 is GONE, 0 is VISIBLE).
                int contentLinesDiff = 4 - tempLayout.getLineCount();
                contentLines = Math.max(0, contentLinesDiff);

                this.descriptionView.setVisibility(contentLinesDiff <= 0 ? 8 : 0);
                this.descriptionView.setMaxLines(contentLines);
                this.descriptionView.setText(viewModel.article.getDescription());
            }
        }
    }


    @Override
    public ViewGroup.LayoutParams getImageLayoutParams(int requestedWidth, Article2 item) {
        final int width;
        // Once the image has been laid out, its measured width wins. Otherwise a request of 1080
        // px with 24 px left padding gives (1080 - 72) / 2 = 504 wide and 336 high.
        if (this.imageView.getWidth() > 0) {
            width = this.imageView.getWidth();
        } else {
            width = (requestedWidth - (3 * this.itemView.getPaddingLeft())) / 2;
        }
        final ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
        params.width = width;
        params.height = (width * 2) / 3;
        return params;
    }

    @Override
    public boolean isLargeLayout() {
        return false;
    }

    @Override
    public boolean hasFullWidthImage() {
        return false;
    }
}
