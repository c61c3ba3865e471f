/*
 * Handles clicks on the text view's option buttons, with the constructor's type choosing the
 * action. Type 0 opens an article selector dropdown under the clicked view. Before it does, the
 * newspaper's page index is moved to the first indexed item after the current row. Any other type
 * opens an article menu dialog on the feed view's context.
 */
package app.reading.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.ui.Dimens;
import feed.ArticleItem;
import feeditems.IndexedItem;
import popups.ArticleSelector;
import kotlin.jvm.internal.Intrinsics;
import selection.NewspaperSelectListener;
import kotlin.sequences.DropSequence;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;
import theming.ThemedContext;
import viewmodel.FeedItemViewModel;
import dialogs.ArticleMenuDialog;

public final class TextViewOptionsClickListener implements View.OnClickListener {
    public final int type;
    public final TextViewFeedView textViewFeedView;

    private void showArticleSelector(View view) {
        TextViewFeedView textViewFeedView = this.textViewFeedView;
        int i = TextViewFeedView.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(textViewFeedView, "this$0");
        Newspaper newspaper = textViewFeedView.getDataProvider().newspaper;
        Context context = view.getContext();
        // The selector is built on a context wrapped in the app theme, so its popup is styled with
        // that theme.
        ThemedContext themedContext = new ThemedContext(context, R.style.Theme_Dravino);
        Integer num = null;
        int currentPosition = textViewFeedView.scrollHelper.getCurrentPosition();
        // When the current position is outside the adapter's range, the page index is left as it
        // was.
        if (currentPosition >= 0 && currentPosition < textViewFeedView.adapter.getItemCount()) {
            List<FeedItemViewModel> list = textViewFeedView.adapter.items;
            Intrinsics.checkNotNullExpressionValue(list, "mAdapter.data");
            Sequence asSequence = CollectionsKt.asSequence(list);
            // Drops the rows up to and including the current one. At position 2, three rows are
            // dropped and the search starts at row 3.
            int count = currentPosition + 1;
            if (!(count >= 0)) {
                String str = ("Requested element count " + count + " is less than zero.").toString();
                throw new IllegalArgumentException(str);
            } else if (count == 0) {
                asSequence = SequencesKt.emptySequence();
            } else if (asSequence instanceof DropTakeSequence) {
                asSequence = ((DropTakeSequence) asSequence).drop(count);
            } else {
                asSequence = new DropSequence<>(asSequence, count);
            }
            // Maps each view model to an article item through FieldExtractor. The sequence is
            // lazy, so only rows up to the first match are mapped.
            TransformingSequence map = (TransformingSequence) SequencesKt.map(asSequence, FieldExtractor.INSTANCE);
            Iterator it = map.iterator();
            Object obj = null;
            // keeps the first indexed item of the sequence
            while (it.hasNext()) {
                Object value = it.next();
                if (((ArticleItem) value) instanceof IndexedItem) {
                    obj = value;
                    break;
                }
            }
            // Null when no indexed item follows the current row; then num stays null and the page
            // index does not change.
            ArticleItem articleItem = (ArticleItem) obj;
            if (articleItem != null) {
                num = ((IndexedItem) articleItem).index;
            }
            if (num != null) {
                newspaper.setPageIndex(num);
            }
        }
        // The selector's listener gets both the newspaper, with its page index possibly just
        // updated, and the feed view.
        ArticleSelectionListener articleSelectionListener = new ArticleSelectionListener(newspaper, textViewFeedView);
        ArticleSelector articleSelector = new ArticleSelector(themedContext, articleSelectionListener);
        // Tablets get the dropdown animation style, set before the popup is shown.
        if (Dimens.isTablet()) {
            articleSelector.setAnimationStyle(R.style.DropdownPopupAnimation);
        }
        articleSelector.showAsDropDown(view);
        // The newspaper select listener is attached after the popup is already showing.
        articleSelector.setListener(new NewspaperSelectListener(newspaper));
    }

    private void showMenuDialog(View view) {
        ViewGroup viewGroup = this.textViewFeedView;
        int i = TextViewFeedView.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(viewGroup, "this$0");
        // The dialog uses the feed view's context, not the clicked view's.
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        new ArticleMenuDialog(context).show();
    }

    @Override
    public final void onClick(View view) {
        // 0 opens the selector; any other value opens the menu dialog.
        switch (this.type) {
            case 0:
                showArticleSelector(view);
                return;
            default:
                showMenuDialog(view);
                return;
        }
    }

    public TextViewOptionsClickListener(TextViewFeedView textViewFeedView, int i) {
        this.type = i;
        this.textViewFeedView = textViewFeedView;
    }
}
