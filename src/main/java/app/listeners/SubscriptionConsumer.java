package app.listeners;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;

import di.ArticlesViewModel;
import io.reactivex.functions.Consumer;

/**
 * Takes the subscription status of the service the articles pager shows: publishes the service,
 * asks for an interstitial that is due only when the account has no access to paid content, and
 * meters the articles read (the free-article counter's limit) only then.
 */
public final class SubscriptionConsumer implements Consumer<SubscriptionStatus> {
    public final Service service;
    public final ArticlesViewModel viewModel;

    public SubscriptionConsumer(Service service, ArticlesViewModel viewModel) {
        this.service = service;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(SubscriptionStatus status) {
        viewModel.hasAccess = status != null && status.hasAccess;
        viewModel.showAdIfDue();
        viewModel.counter.setLimit(status);
        viewModel.mutableService.setValue(service);
    }
}
