package app.dispatch;

import com.evsanor.dravino.android.core.Service;

import app.analytics.AnalyticsListener;
import app.fensator.FensaTorPresenter;
import app.injection.AppContext;
import app.subscription.SubscriptionViewModel;

/**
 * Consumer of the app's sign-in events, one kind per owner:
 * 0 FensaTorPresenter (SessionEvent): the session was replaced, so the presenter connects again
 *   (it navigates to sign-in when no service is signed in, else reloads the publications);
 * 1 SubscriptionViewModel (LoginEvent): the screen starts over for the selected service, as in its
 *   constructor;
 * 2 AnalyticsListener (LoginEvent): the common parameters (user and service) are read again.
 * 3 AuthController (LoginEvent that replaced the session's account; subscribed at start by
 *   app.di.AppStartup): a SessionEvent is posted, so what was loaded for the previous session is
 *   reloaded (FensaTorPresenter, the catalog ...).
 * 4 FirebaseAnalyticsTracker (ServiceEventData): a service's account changed, so the analytics
 *   user id is set again from the current service.
 */
public final class AuthEventHandler implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;

    private AuthEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public AuthEventHandler(FensaTorPresenter presenter) {
        this(0, presenter);
    }

    public AuthEventHandler(SubscriptionViewModel viewModel) {
        this(1, viewModel);
    }

    public AuthEventHandler(AnalyticsListener listener) {
        this(2, listener);
    }

    public AuthEventHandler(app.account.AuthController controller) {
        this(3, controller);
    }

    public AuthEventHandler(app.analytics.FirebaseAnalyticsTracker tracker) {
        this(4, tracker);
    }

    @Override
    public final void accept(Object event) {
        switch (kind) {
            case 0:
                ((FensaTorPresenter) target).connect();
                return;
            case 1: {
                SubscriptionViewModel viewModel = (SubscriptionViewModel) target;
                viewModel.reset();
                Service selected = AppContext.get().getServiceManager().getSelectedService();
                if (selected != null) {
                    viewModel.setService(selected);
                }
                return;
            }
            case 2:
                ((AnalyticsListener) target).initCommonParams();
                return;
            case 3:
                app.events.EventBus.instance.publish(new app.events.SessionEvent());
                return;
            case 4:
                ((app.analytics.FirebaseAnalyticsTracker) target).updateUserId();
                return;
            default:
                throw new IllegalStateException("kind " + kind + " is not a consumer");
        }
    }
}
