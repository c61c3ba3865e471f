package listeners;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

import app.events.LoginEvent;
import io.reactivex.functions.Consumer;
import menu.ItemAdapter;

/**
 * The article popup's two small handlers, picked by kind: 0 receives the login events and reruns
 * the action that waited for the login (ArticlePopup.pendingRequests under LoginEvent.class);
 * 1 is the menu's settings entry, which closes the popup and opens the settings.
 */
public final class PopupEventHandler implements Consumer<LoginEvent>, ItemAdapter.OnItemClickListener {
    public final ArticlePopup popup;
    public final int kind;

    public PopupEventHandler(ArticlePopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    /** A login that succeeded runs the waiting action once; other events leave it waiting. */
    @Override
    public void accept(LoginEvent event) {
        if (event == null || !event.isLoggedIn) {
            return;
        }
        Runnable pending = popup.pendingRequests.entries.remove(LoginEvent.class);
        if (pending != null) {
            pending.run();
        }
    }

    @Override
    public void onItemClick(View view, ItemAdapter item, int position) {
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.openSettings();
        }
    }
}
