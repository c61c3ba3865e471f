package app.dispatch;

import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.utils.Logger;

import java.lang.ref.WeakReference;

import app.feed.AdManager;
import app.fensator.FensaTorPresenter;
import app.library.download.LibraryItemDownloader;
import app.subscription.SubscriptionViewModel;
import events.ServiceEventData;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * One handler object for several callers' stream callbacks; the constructor that was called fixes
 * {@code kind}, and each callback switches on it:
 * <ul>
 * <li>0 AdManager: error consumer of the ad placement load; logs it (the placements stay empty, so
 * no ad is found).</li>
 * <li>1 FensaTorPresenter: an AuthEvent; once the active service is signed in, the trial offer's
 * publications are loaded.</li>
 * <li>2 SubscriptionViewModel: a ServiceEventData; when it concerns the view model's service, the
 * screen state is cleared and loaded again for it.</li>
 * <li>3 FirebaseAnalyticsTracker: a LoginEvent; the analytics user id follows the signed-in user.
 * </li>
 * <li>4 LibraryItemDownloader: the source of a Single that fetches the item's activation (its
 * download URLs) and emits whether page URLs are known.</li>
 * </ul>
 * Main also registers its dialog router here ({@link #register}); only a weak reference is kept.
 */
public final class CallbackDispatcher implements Consumer, SingleOnSubscribe {
    private static WeakReference<Router> dialogRouter = new WeakReference<>(null);

    public final int kind;
    public final Object target;

    public CallbackDispatcher(AdManager adManager) {
        this(0, adManager);
    }

    public CallbackDispatcher(FensaTorPresenter presenter) {
        this(1, presenter);
    }

    public CallbackDispatcher(SubscriptionViewModel viewModel) {
        this(2, viewModel);
    }

    public CallbackDispatcher(app.analytics.FirebaseAnalyticsTracker tracker) {
        this(3, tracker);
    }

    public CallbackDispatcher(LibraryItemDownloader downloader) {
        this(4, downloader);
    }

    private CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Makes router the one dialogs go to, replacing the one registered before. */
    public static void register(Router router) {
        dialogRouter = new WeakReference<>(router);
    }

    /** The registered dialog router, or null when none is registered or its activity is gone. */
    @Nullable
    public static Router dialogRouter() {
        return dialogRouter.get();
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                AdManager adManager = (AdManager) target;
                Logger.error(adManager.tag, "ad placements could not be loaded", (Throwable) value);
                return;
            }
            case 1: {
                FensaTorPresenter presenter = (FensaTorPresenter) target;
                Service service = FensaTorPresenter.getService();
                // An auth event that leaves no signed-in service changes nothing.
                if (service != null && !service.isAnonymous()) {
                    presenter.loadPublications(true);
                }
                return;
            }
            case 2: {
                SubscriptionViewModel viewModel = (SubscriptionViewModel) target;
                ServiceEventData event = (ServiceEventData) value;
                Service service = event.service;
                // Events of other services leave this screen alone.
                if (service != null && service.equals(viewModel.service)) {
                    viewModel.reset();
                    viewModel.setService(service);
                }
                return;
            }
            case 3:
                ((app.analytics.FirebaseAnalyticsTracker) target).updateUserId();
                return;
            default:
                throw new IllegalStateException("kind " + kind + " is not a consumer");
        }
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        LibraryItemDownloader downloader = (LibraryItemDownloader) target;
        // fetchActivation answers false on a load or parse failure, so the emitter always gets a value.
        emitter.onSuccess(downloader.fetchActivation(false));
    }
}
