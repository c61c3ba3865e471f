/*
 * javax.inject Provider that builds a new object from two injected providers on every get() call,
 * with the type chosen by kind. Kind 0 gives SubscriptionViewModel, 1 BooksViewModel, 2
 * ServiceConfig, 3 SearchViewModel2 and any other value ArticlesViewModel. Both dependencies are
 * fetched when get() runs, not when the factory is built.
 */
package app.subscription;

import android.content.Context;

import books.BookRepository;

import app.content.FilterController;

import di.ArticlesViewModel;

import events.EventsSource;

import app.callbacks2.SearchViewModel2;

import qb.BooksViewModel;

import app.config.AppConfig;
import qc.ServiceConfig;

import services.ResourceProvider;
import services.ServiceRepository;

import reader.ArticleLoader;

import analytics.PaymentTracker;

import javax.inject.Provider;

import xd.BillingInfoRepository;

public final class ViewModelFactory implements Provider {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ViewModelFactory(Provider provider, Provider provider2, int kind2) {
        this.kind = kind2;
        // Every branch stores the providers the same way, so kind only affects get(); the
        // providers must supply the types get() casts to for this kind, or get() throws
        // ClassCastException.
        switch (kind2) {
            case 1:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                return;
            case 2:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                return;
            case 3:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                return;
            case 4:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                return;
            default:
                this.firstProvider = provider;
                this.secondProvider = provider2;
                return;
        }
    }

    public static ViewModelFactory create(Provider<PaymentTracker> provider, Provider<EventsSource> provider2) {
        // Kind 4 has no case in get(), so it falls to the default branch and yields an
        // ArticlesViewModel.
        return new ViewModelFactory(provider, provider2, 4);
    }

    @Override // wm.Provider
    public Object get() {
        switch (this.kind) {
            case 0:
                return new SubscriptionViewModel((BillingInfoRepository) this.firstProvider.get(), (ResourceProvider) this.secondProvider.get());
            case 1:
                return new BooksViewModel((BookRepository) this.firstProvider.get(), (ArticleLoader) this.secondProvider.get());
            case 2:
                return new ServiceConfig((Context) this.firstProvider.get(), (ServiceRepository) this.secondProvider.get());
            case 3:
                return new SearchViewModel2((FilterController) this.firstProvider.get(), (AppConfig) this.secondProvider.get());
            default:
                return new ArticlesViewModel((PaymentTracker) this.firstProvider.get(), (EventsSource) this.secondProvider.get());
        }
    }
}
