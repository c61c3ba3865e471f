package requests;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import app.callbacks4.SubscriptionRepository;
import app.content.ContentSource;
import app.dravino.rx.HostActivity;
import app.ui.callbacks.ServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The access/purchase flow for one issue (or article) of a title, started from a screen of the
 * host activity (AppContext.getArticleRequest / newArticleRequest / createAccessRequest).
 *
 * <p>The caller fills in what it knows (cid and date, the service, the store product and what the
 * issue allows) and calls {@link #start()}:
 * <ul>
 * <li>a purchase ({@link #isPurchase}) goes straight to the store;</li>
 * <li>otherwise the server is asked whether the account's subscription gives access
 * (SubscriptionRepository.observeBundleAccess). Access is reported to {@link #onGranted}; without
 * access, an issue that can be bought or subscribed to goes on to the store, anything else is
 * reported as denied.</li>
 * </ul>
 * The store (Play Billing) is a stand-in with no purchase flow in this build: a purchase never
 * completes, and {@link #listener} and {@link #callback} hear that nothing was bought.
 * {@link #cancel()} stops a running flow: nothing is reported after it.
 */
public class ArticleRequest {

    private static final String TAG = "ArticleRequest";

    public String cid;
    public Date issueDate;
    /** The service the issue belongs to; the current service when not set. */
    @Nullable
    public Service service;
    /** The store product that sells the issue. */
    public String productId;
    public String issueNumber;
    public String issueFormat;
    /** Buy at once, without asking the server about access first. */
    public boolean isPurchase;
    public boolean fullIssuePage;
    /** The article the flow was started for, when it was one article rather than the issue. */
    @Nullable
    public String articleId;
    /** The title's issues and their dates (GetIssuesResponse), when the caller has them. */
    @Nullable
    public List<CatalogItem> issues;
    @Nullable
    public List<IssueDateInfo> issueDates;
    public boolean purchasable;
    public boolean subscribable;
    public boolean trial;
    /** Open the issue once it is bought. */
    public boolean openAfterPurchase;

    /** Told the outcome of a purchase (the screen that asked for it). */
    @Nullable
    public ContentSource.PurchaseListener listener;
    /** A second purchase listener (the payment options screen's). */
    @Nullable
    public ContentSource.PurchaseListener callback;
    @Nullable
    /** Told whether the user may open the issue (true: access granted). */
    public ContentSource.PurchaseListener onGranted;

    private final WeakReference<HostActivity> activity;
    @Nullable
    private Disposable running;
    private boolean cancelled;

    public ArticleRequest(@Nullable HostActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void start() {
        cancel();
        cancelled = false;
        final Service target = service != null ? service : ServiceLocator.getCurrentService();
        if (isPurchase) {
            purchase(target);
            return;
        }
        if (target == null) {
            reportAccess(false);
            return;
        }
        running = SubscriptionRepository.observeBundleAccess(target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> onAccess(target, Boolean.TRUE.equals(granted)),
                        error -> {
                            Logger.error(TAG, "access check failed for " + cid + ": " + error);
                            reportAccess(false);
                        });
    }

    public void cancel() {
        cancelled = true;
        if (running != null) {
            running.dispose();
            running = null;
        }
    }

    private void onAccess(@Nullable Service target, boolean granted) {
        running = null;
        if (granted || !(purchasable || subscribable)) {
            reportAccess(granted);
        } else {
            purchase(target);
        }
    }

    private void purchase(@Nullable Service target) {
        HostActivity host = activity.get();
        boolean bought = false;
        if (host == null || host.isFinishing()) {
            Logger.debug(TAG, "purchase of " + productId + " dropped: the screen is gone");
        } else {
            // Play Billing stand-in: the store offers no purchase flow, nothing is bought.
            Logger.debug(TAG, "purchase of " + productId + " (" + cid + " " + issueNumber + ", service "
                    + (target == null ? null : target.getServiceId()) + "): the store has no purchase flow");
        }
        finishPurchase(bought);
    }

    private void finishPurchase(boolean bought) {
        if (cancelled) {
            return;
        }
        if (listener != null) {
            listener.onPurchaseFinished(bought);
        }
        if (callback != null) {
            callback.onPurchaseFinished(bought);
        }
        reportAccess(bought);
    }

    private void reportAccess(boolean granted) {
        if (!cancelled && onGranted != null) {
            onGranted.onPurchaseFinished(granted);
        }
    }
}
