package listeners;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

import flow.SmartFlowController;

import java.util.Set;

/**
 * The article popup's answer to the page-set view (CreatePageSetContextView): saving the chosen
 * pages closes the popup and opens the popup's collection dialog for them.
 */
public final class PageSetContextListener {
    public final ArticlePopup popup;

    public PageSetContextListener(ArticlePopup popup) {
        this.popup = popup;
    }

    public void onSavePages(Set<Integer> pages, SmartFlowController controller) {
        popup.dismiss();
        popup.showCollectionDialog(null, pages, controller);
    }
}
