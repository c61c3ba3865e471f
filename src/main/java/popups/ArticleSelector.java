package popups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.icck.Elespectador.R;

import java.util.Collections;

import app.callbacks2.DispatchingListener;
import app.ui.CallbackDispatcher;
import io.reactivex.Single;
import selection.NewspaperSelectListener;

/**
 * The drop-down that picks a part of the issue being read (a page or section). Its head shows the title's
 * masthead: the masthead image, or the title when there is none (app.callbacks2.DispatchingListener kind 13),
 * and the issue date (app.ui.CallbackDispatcher kind 19); the issue's sections follow, once the issue's own
 * listener (NewspaperSelectListener) is set. The pick goes to its {@link ArticleSelectedListener}.
 * Named popups., masthead., articles. and selectors.ArticleSelector: one class.
 */
public class ArticleSelector extends PopupWindow {

    /** Told of the page or section picked. */
    public interface ArticleSelectedListener {
        void onArticleSelected(ArticleSection section);
    }

    public final ArticleSelectedListener listener;

    public ArticleSelector(Context context, ArticleSelectedListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.article_selector, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setOutsideTouchable(true);
    }

    /** A second listener of the picks (the reader's issue keeps the part picked); null: none. */
    public ArticleSelectedListener selectionListener;

    public void setListener(ArticleSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
        if (selectionListener instanceof NewspaperSelectListener) {
            show(((NewspaperSelectListener) selectionListener).newspaper);
        }
    }

    /** Shows the issue: its masthead (or title) and date at the head, then one row per section of its table of contents. */
    public void show(Newspaper newspaper) {
        new DispatchingListener(this).accept(newspaper);
        if (newspaper.issueDate != null) {
            Single.just(newspaper.issueDate).subscribe(new CallbackDispatcher(this));
        }
        LinearLayout rows = (LinearLayout) getContentView();
        for (ArticleSection section : newspaper.articleStore != null ? newspaper.articleStore.getSections()
                : Collections.<ArticleSection>emptyList()) {
            TextView row = new TextView(rows.getContext());
            row.setText(section.sectionName != null ? section.sectionName : section.pageName != null ? section.pageName
                    : String.valueOf(section.pageNumber));
            row.setOnClickListener(view -> select(section));
            rows.addView(row);
        }
    }

    /** A part of the issue was picked: the selector's listener, then the second listener, are told, and the drop-down closes. */
    public void select(ArticleSection section) {
        if (listener != null) {
            listener.onArticleSelected(section);
        }
        if (selectionListener != null) {
            selectionListener.onArticleSelected(section);
        }
        dismiss();
    }
}
