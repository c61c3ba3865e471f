package app.menus;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import app.articles.ArticleAction;

/** The menu of an article: the actions offered on it, under their titles; the one tapped goes to the {@link Listener}. */
public class ArticleActionMenu {

    /** Told which action was chosen. */
    public interface Listener {
        void onAction(ArticleAction action);
    }

    public final List<String> titles;
    public final List<ArticleAction> actions;

    public ArticleActionMenu(List<String> titles, List<ArticleAction> actions) {
        this.titles = titles;
        this.actions = actions;
    }

    public void show(Context context, Listener listener) {
        new AlertDialog.Builder(context)
                .setItems(titles.toArray(new CharSequence[0]), (d, which) -> listener.onAction(actions.get(which)))
                .show();
    }
}
