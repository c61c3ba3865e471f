package viewmodels;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.articles.ArticleListViewModel;
import app.callbacks3.DevicesViewModel;
import books.BookRepository;
import content.DownloadProvider;
import reading.ReaderService;
import sync.SyncProvider;
import injection.ViewModelFactory;
import services.ResourceProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * One factory class for several single-dependency bindings of the main and reader components; the
 * kind picks the product: 0 = the article list view model (from the resource provider), 5 = the
 * devices view model (from the context), 7 = the content component's reader service (from the book
 * catalogue). The view-model factory binding over a finished
 * view-model map comes from {@link #createFactory}.
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class ViewModelProviderHolder implements Provider {
    public static final int ARTICLE_LIST = 0;
    public static final int DEVICES = 5;
    public static final int READER_SERVICE = 7;

    private final Provider<?> dependency;
    private final int kind;

    public ViewModelProviderHolder(Provider<?> dependency, int kind) {
        this.dependency = dependency;
        this.kind = kind;
    }

    public static ViewModelProviderHolder createArticleList(Provider<ResourceProvider> resources) {
        return new ViewModelProviderHolder(resources, ARTICLE_LIST);
    }

    /** The sync provider binding, over the download provider. */
    public static Provider<SyncProvider> createSync(Provider<DownloadProvider> downloads) {
        return () -> new SyncProvider(downloads.get());
    }

    public static Provider<ViewModelFactory> createFactory(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
        return () -> new ViewModelFactory(viewModelProviders.get());
    }

    @Override
    public Object get() {
        switch (kind) {
            case ARTICLE_LIST:
                return new ArticleListViewModel((ResourceProvider) dependency.get());
            case DEVICES:
                return new DevicesViewModel((Context) dependency.get());
            case READER_SERVICE:
                return new ReaderService((BookRepository) dependency.get());
            default:
                throw new IllegalStateException("unknown binding kind " + kind);
        }
    }
}
