/*
 * Handles layout changes for an article's title (mode 0) or its description (any other mode),
 * using a shared mutable reference that keeps the last bounds seen. Work runs only when the bounds
 * differ from those stored, so the line-limit changes made here are not repeated on every pass.
 * Title and description share five lines, and each run posts a DispatchRunnable for the holder on
 * the title view.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.injection.AppContext;
import app.ui.callbacks3.DispatchRunnable;
import com.icck.Elespectador.R;
import feed.ArticleCard;
import kotlin.jvm.internal.Ref;

public final class TextLayoutChangeListener implements View.OnLayoutChangeListener {

    public final int mode;
    /**
     * Starts with whatever the caller stored and is overwritten with each new bounds value
     * handled.
     */
    public final Ref.ObjectRef layoutState;
    public final ArticleTextHolder textHolder;
    public final ArticleCard cardView;

    public TextLayoutChangeListener(Ref.ObjectRef titleLayoutState, ArticleTextHolder articleTextHolder, ArticleCard articleCardView, int mode) {
        this.mode = mode;
        this.layoutState = titleLayoutState;
        this.textHolder = articleTextHolder;
        this.cardView = articleCardView;
    }


    @Override
    public final void onLayoutChange(View renamed, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                Ref.ObjectRef titleLayoutState = this.layoutState;
                ArticleTextHolder articleTextHolder = this.textHolder;
                ArticleCard articleCardView = this.cardView;

                Object layoutBounds = new ArticleFlowArticleViewHolder.LayoutBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                // The new bounds are stored before the line limits change, so a later layout with
                // the same bounds is skipped.
                if ((!layoutBounds.equals(titleLayoutState.element))) {

                    titleLayoutState.element = layoutBounds;

                    if (articleTextHolder.descriptionView != null) {
                        TextView textView = articleTextHolder.descriptionView;

                        // The description gets what the title leaves of five lines: a 2-line title
                        // allows 3, and a title of 5 or more allows 0.
                        int maxLines = Math.max(0, 5 - articleTextHolder.titleView.getLineCount());

                        textView.setMaxLines(maxLines);
                        textView.setVisibility(View.VISIBLE);

                        if (textView != null) {
                            // Unit 2 is sp, and the size is the user's text size offset plus 16.
                            // Merriweather is used only when system fonts are off, and 1.3 is a
                            // line spacing multiplier.
                            textView.setTextSize(2, AppContext.getInstance().getUserSettings().getTextSizeOffset() + 16);
                            if (!AppContext.getInstance().getAppConfig().typography.systemFonts) {
                                textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.merriweather));
                            }
                            textView.setLineSpacing(0, 1.3f);
                        }

                        articleTextHolder.bindDescription(articleTextHolder.descriptionView, articleCardView.article);
                        // Attaches the description's own listener after binding, so later
                        // description layouts apply the shared limit again.
                        articleTextHolder.descriptionView.addOnLayoutChangeListener(articleTextHolder.descriptionLayoutListener);
                    }

                    // The title is capped at five lines, so a 6-line title shows 5 and leaves the
                    // description 0.
                    int maxLines2 = Math.min(5, articleTextHolder.titleView.getLineCount());
                    articleTextHolder.titleView.setMaxLines(maxLines2);

                    // Defers the holder's follow-up by 1 ms, so it runs from the message queue
                    // after this callback returns.
                    articleTextHolder.titleView.postDelayed(new DispatchRunnable(articleTextHolder), 1);
                }
                break;
            default:
                Ref.ObjectRef descriptionLayoutState = this.layoutState;
                ArticleTextHolder holder = this.textHolder;
                ArticleCard articleCardView2 = this.cardView;

                Object layoutBounds2 = new ArticleFlowArticleViewHolder.LayoutBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                if ((!layoutBounds2.equals(descriptionLayoutState.element))) {

                    descriptionLayoutState.element = layoutBounds2;

                    TextView textView = holder.descriptionView;

                    // Unlike the title path, this reads descriptionView without a null check, so
                    // it expects a description view to exist.
                    int maxLines = Math.max(0, 5 - holder.titleView.getLineCount());

                    textView.setMaxLines(maxLines);

                    holder.bindDescription(holder.descriptionView, articleCardView2.article);

                    holder.titleView.postDelayed(new DispatchRunnable(holder), 1);
                }
                break;
        }
    }

}
