package app.article.view;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.utils.Logger;

import app.content.ContentSource;

/**
 * Hears how the purchase of an offer started from a service flow's page ended: once the offer was
 * bought, the flow is done and closes with RESULT_OK; when nothing was bought the flow stays open,
 * so the user can pick another offer.
 */
public final class ServiceCallback implements ContentSource.PurchaseListener {

    private static final String TAG = "ServiceCallback";

    @Nullable
    public final Service service;
    public final ServiceFlowPresenter presenter;
    public final String offerId;

    public ServiceCallback(@Nullable Service service, ServiceFlowPresenter presenter, String offerId) {
        this.service = service;
        this.presenter = presenter;
        this.offerId = offerId;
    }

    @Override
    public void onPurchaseFinished(boolean purchased) {
        if (!purchased) {
            return;
        }
        Logger.debug(TAG, "offer purchased: " + offerId + " for service " + (service == null ? null : service.getId()));
        presenter.finish(Activity.RESULT_OK, null);
    }
}
