package callbacks;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;
import flow.FlowItem;
import io.reactivex.functions.Action;
import menu.ItemAdapter;

/**
 * Runs once the article popup has loaded the collections the article is saved in (the popup's
 * items, named from all the reader's collections): the article's collection ids follow them, and
 * the menu's "save to collection" entry shows them (checked, with their names as its subtitle).
 * The resources the popup built the menu with are not needed for that.
 */
public final class ArticleMenuCallback implements Action {

    private final ArticlePopup popup;
    private final Article article;
    private final List<ItemAdapter> menuItems;

    public ArticleMenuCallback(ArticlePopup popup, Article article, List<ItemAdapter> menuItems, Resources resources) {
        this.popup = popup;
        this.article = article;
        this.menuItems = menuItems;
    }

    @Override
    public void run() {
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (popup.items != null) {
            for (FlowItem item : popup.items) {
                if (item.id != null) {
                    ids.add(item.id);
                }
                if (!TextUtils.isEmpty(item.name)) {
                    names.add(item.name);
                }
            }
        }
        article.collectionIds.clear();
        article.collectionIds.addAll(ids);

        if (popup.saveItem != null && menuItems.contains(popup.saveItem)) {
            popup.saveItem.setChecked(!ids.isEmpty());
            popup.saveItem.subtitle = TextUtils.join(", ", names);
            View content = popup.getContentView();
            if (content instanceof ListView) {
                ListAdapter adapter = ((ListView) content).getAdapter();
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
        }
    }
}
