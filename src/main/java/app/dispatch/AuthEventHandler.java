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
            default:
                throw new IllegalStateException("kind " + kind + " is not a consumer");
        }
    }
}
