/*
 * Supplies the components' ArticleProvider binding: each get builds a fresh provider on the
 * context read from the wrapped provider, and create keeps only that provider.
 */
package app.injection;

import android.content.Context;

import content.ArticleProvider;

import javax.inject.Provider;

/** The components' binding of the article provider, in the app's context. */
public final class ArticleProviderFactory implements Provider<ArticleProvider> {
    private final Provider<Context> context;

    private ArticleProviderFactory(Provider<Context> context) {
        this.context = context;
    }

    public static ArticleProviderFactory create(ContextModule module, Provider<Context> context) {
        return new ArticleProviderFactory(context);
    }

    @Override
    public ArticleProvider get() {
        // Nothing is cached, so every call makes a new ArticleProvider.
        return new ArticleProvider(context.get());
    }
}
