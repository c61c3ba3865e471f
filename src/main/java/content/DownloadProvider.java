package content;

import android.content.Context;

import repository.RepositoryProvider;

/** Downloads content into the repository's folder and hands it to the article provider. */
public final class DownloadProvider {
    public final Context context;
    public final RepositoryProvider repository;
    public final ArticleProvider articles;

    public DownloadProvider(Context context, RepositoryProvider repository, ArticleProvider articles) {
        this.context = context;
        this.repository = repository;
        this.articles = articles;
    }
}
