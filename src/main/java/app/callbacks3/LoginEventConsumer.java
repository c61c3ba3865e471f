package app.callbacks3;

import app.events.LoginEvent;
import di.ArticlesViewModel;
import io.reactivex.functions.Consumer;

/**
 * After a sign-in or sign-out, the articles pager asks again for the service's subscription
 * status, so ads and paid content follow the new account.
 */
public final class LoginEventConsumer implements Consumer<LoginEvent> {
    public final ArticlesViewModel viewModel;

    public LoginEventConsumer(ArticlesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(LoginEvent event) {
        viewModel.observeService(event.service);
    }
}
