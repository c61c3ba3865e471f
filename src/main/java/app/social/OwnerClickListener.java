/*
 * Click handler for an owner row's context menu button. It builds an OwnerMenu for the article
 * with the holder's current service and asks the flow listener to show it anchored on the holder's
 * menu view.
 */
package app.social;

import android.view.View;

import app.reading.listeners.FlowEventListener;
import menus.OwnerMenu;
import refs.ArticleRef;

public class OwnerClickListener implements View.OnClickListener {

    public final OwnerHolder owner;
    public final FlowEventListener listener;
    public final ArticleRef article;

    public OwnerClickListener(OwnerHolder owner, FlowEventListener listener, ArticleRef article) {
        this.owner = owner;
        this.listener = listener;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // owner.service is read at click time, so the menu uses the service from the latest bind.
        listener.showItemMenu(new OwnerMenu(article, owner.service), owner.contextMenuView);
    }
}
