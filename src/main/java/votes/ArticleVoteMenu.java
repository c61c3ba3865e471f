package votes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.icck.Elespectador.R;

import app.articles.Article;
import app.ui.callbacks.ServiceLocator;
import catalog.ResourceTask;
import io.reactivex.Completable;
import com.evsanor.dravino.android.core.utils.Logger;
import io.reactivex.schedulers.Schedulers;

/**
 * The menu the article popup's vote entry opens (app.callback.BoundCallback openMenu): "like it"
 * and "dislike it", the reader's current vote in bold, with the article's counts when
 * {@code showCounts}. A choice records the vote ({@link ResourceTask} kind 1: kept as a pending task
 * of the current service and counted on the article at once, which posts VotesUpdatedEvent).
 */
public final class ArticleVoteMenu {
    public static final int LIKE = 1;
    public static final int DISLIKE = 2;

    public final Article article;
    public final PopupWindow popup;

    public ArticleVoteMenu(Article article, View source, View anchor, boolean showCounts) {
        this.article = article;
        Context context = source.getContext();
        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        options.addView(option(context, LIKE, showCounts
                ? context.getString(R.string.article_vote_like_count, article.likes)
                : context.getString(R.string.article_vote_like)));
        options.addView(option(context, DISLIKE, showCounts
                ? context.getString(R.string.article_vote_dislike_count, article.dislikes)
                : context.getString(R.string.article_vote_dislike)));
        popup = new PopupWindow(options, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor != null ? anchor : source);
    }

    private TextView option(Context context, int vote, String text) {
        TextView view = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        // myVote 1 is a like, any other non-zero value a dislike (as ResourceTask counts them).
        boolean current = article.myVote != 0 && (article.myVote == LIKE) == (vote == LIKE);
        view.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        view.setOnClickListener(v -> vote(vote));
        return view;
    }

    /** Records {@code vote} for the article with the current service; nothing without one. */
    public void vote(int vote) {
        popup.dismiss();
        Service service = ServiceLocator.currentService();
        if (service == null) {
            return;
        }
        Completable.fromAction(new ResourceTask(article, vote, service))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> Logger.log("Votes", "vote not recorded: " + error));
    }
}
