package listeners;

import android.widget.PopupWindow;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

/**
 * Dismiss listener of the article popup: once the popup closes, the loads it started for its menu
 * (the article's collections, the vote counts) are no longer wanted, so they are dropped.
 */
public final class DismissListener implements PopupWindow.OnDismissListener {

    private final ArticlePopup popup;

    public DismissListener(ArticlePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.disposables != null) {
            popup.disposables.clear();
        }
    }
}
