package digest;

import com.evsanor.dravino.android.view.model.UserInfo;

import account.NewsdigestActivity;
import io.reactivex.functions.Action;

/**
 * Completion of a request the account screen (account.NewsdigestActivity) sent. Kind 1: the
 * notification settings were saved (app.ui.click.ClickDispatcher kind 4); the loaded account now
 * holds the flags the screen sent, so showing it again keeps them.
 */
public final class NewsdigestConsumer implements Action {
    public final NewsdigestActivity activity;
    public final int kind;

    public NewsdigestConsumer(NewsdigestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("NewsdigestConsumer kind " + kind);
        }
        UserInfo current = activity.current;
        if (current != null) {
            current.casl = activity.notificationsEnabled;
            current.news = activity.pushEnabled;
        }
    }
}
