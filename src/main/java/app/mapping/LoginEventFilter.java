package app.mapping;

import app.events.LoginEvent;
import io.reactivex.functions.Predicate;

/** Lets through login events that name a service: the ones that can change what it may show. */
public final class LoginEventFilter implements Predicate<LoginEvent> {
    public static final LoginEventFilter INSTANCE = new LoginEventFilter();

    private LoginEventFilter() {
    }

    @Override
    public boolean test(LoginEvent event) {
        return event.service != null;
    }
}
