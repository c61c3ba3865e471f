package appevents;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

/**
 * Posted on the app's EventBus when the newspaper (page) view of an issue is closed from its dialog
 * (app.dravino.rx.DialogClickDispatcher kind 0): the issue whose view ended.
 */
public final class ArticleViewEvent {
    public final Newspaper newspaper;

    public ArticleViewEvent(Newspaper newspaper) {
        this.newspaper = newspaper;
    }
}
