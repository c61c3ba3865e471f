/*
 * Relays LiveData changes to a SmartFlowPresenter, picking the branch by kind: kind 0 treats each
 * value as a CatalogItem to bind, any other kind as a ViewState to apply. Null values are dropped,
 * so the presenter only ever gets non-null data.
 */
package app.search;

import androidx.lifecycle.Observer;

import app.onboarding.ViewState;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

/**
 * Observer for the presenter's catalog (kind 0) and view state (other kinds).
 */
public final class CatalogObserver implements Observer {
    /**
     * Fixed at construction; it decides the cast in onChanged, so observing data of another type
     * throws ClassCastException.
     */
    public final int kind;
    public final SmartFlowPresenter owner;

    public CatalogObserver(SmartFlowPresenter smartFlowPresenter, int kind) {
        this.kind = kind;
        this.owner = smartFlowPresenter;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SmartFlowPresenter smartFlowPresenter = this.owner;
                CatalogItem catalogItem = (CatalogItem) obj;
                if (catalogItem != null) {
                    // The same item is bound twice, first with false and then with true.
                    smartFlowPresenter.bindCatalog(catalogItem, false);
                    smartFlowPresenter.bindCatalog(catalogItem, true);
                    return;
                }
                return;
            default:
                SmartFlowPresenter smartFlowPresenter2 = this.owner;
                ViewState viewState = (ViewState) obj;
                if (viewState != null) {
                    smartFlowPresenter2.applyViewState(viewState);
                    return;
                }
                return;
        }
    }
}
