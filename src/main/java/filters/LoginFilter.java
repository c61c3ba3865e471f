package filters;

import app.events.LoginEvent;
import app.ui.callbacks2.PaymentOptionsController;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import io.reactivex.functions.Predicate;

/**
 * Lets through the sign-ins that PaymentOptionsController waits for after it opened sign-in: a user
 * signed in, to the service of the issue on offer (any service when either side names none).
 */
public final class LoginFilter implements Predicate<LoginEvent> {

    private final PaymentOptionsController controller;

    public LoginFilter(PaymentOptionsController controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(LoginEvent event) {
        if (!event.isLoggedIn) {
            return false;
        }
        GetIssuesResponse response = controller.issuesResponse;
        if (response == null || response.service == null || event.service == null) {
            return true;
        }
        return response.service.getName() == null || response.service.getName().equals(event.service.getName());
    }
}
