package app.bookmarks;

import java.util.LinkedHashSet;
import java.util.Set;

import app.articles.Article;
import app.callbacks4.CollectionsApi;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import io.reactivex.Completable;

/**
 * Puts an article into the reader's collections on the server (an empty set takes it out of all of
 * them), through CollectionsApi.updateArticleCollections; the caller waits for the update (app.callbacks4.ReadingPipelineFunction).
 */
public class CollectionUpdater {

    /** A running update; await() blocks until it is done and rethrows its error. */
    public static final class Update {
        private final Completable completable;

        Update(Completable completable) {
            this.completable = completable;
        }

        public void await() {
            completable.blockingAwait();
        }
    }

    public Update update(Service service, Article article, Set<Collection> collections) {
        Set<String> ids = new LinkedHashSet<>();
        for (Collection collection : collections) {
            ids.add(collection.id);
        }
        return new Update(CollectionsApi.updateArticleCollections(service, article.id, ids));
    }
}
