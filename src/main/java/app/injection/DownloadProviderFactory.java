/*
 * Builds a new DownloadProvider on each get() from a context, a repository provider and an article
 * provider, each taken from its own Provider at that moment; instances come only through create,
 * since the constructor is private.
 */
package app.injection;

import android.content.Context;

import content.ArticleProvider;
import content.DownloadProvider;
import repository.RepositoryProvider;

import javax.inject.Provider;

/** The components' binding of the download provider. */
public final class DownloadProviderFactory implements Provider<DownloadProvider> {
    private final Provider<Context> context;
    private final Provider<RepositoryProvider> repository;
    private final Provider<ArticleProvider> articles;

    private DownloadProviderFactory(Provider<Context> context, Provider<RepositoryProvider> repository,
            Provider<ArticleProvider> articles) {
        this.context = context;
        this.repository = repository;
        this.articles = articles;
    }

    public static DownloadProviderFactory create(ContextModule module, Provider<Context> context,
            Provider<RepositoryProvider> repository, Provider<ArticleProvider> articles) {
        return new DownloadProviderFactory(context, repository, articles);
    }

    @Override
    public DownloadProvider get() {
        // Nothing is cached here: two calls give two download providers, and each dependency's
        // Provider is asked again.
        return new DownloadProvider(context.get(), repository.get(), articles.get());
    }
}
