package popups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.icck.Elespectador.R;

/**
 * The drop-down that picks a part of the issue being read (a page or section). Its head shows the title's
 * masthead: the masthead image, or the title when there is none (app.callbacks2.DispatchingListener kind 13),
 * and the issue date (app.ui.CallbackDispatcher kind 19). The pick goes to its {@link ArticleSelectedListener}.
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
