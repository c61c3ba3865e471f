package callbacks;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;
import model.Category;

/**
 * Combines the catalog controller's bundles and newspapers states into its bundle-items state: each
 * category of the user's active bundles paired with the bundle of the same id (category type ==
 * bundle product id). A failure of either state is the result's failure; while either still loads
 * (or holds nothing yet) the result is loading, with the pairs known so far.
 */
public final class StateMerger implements BiFunction<Resource<List<Bundle>>, Resource<List<Category>>, Resource<List<Pair<Category, Bundle>>>> {
    public static final StateMerger INSTANCE = new StateMerger();

    private StateMerger() {
    }

    @Override
    public Resource<List<Pair<Category, Bundle>>> apply(final Resource<List<Bundle>> bundles, final Resource<List<Category>> categories) {
        final List<Pair<Category, Bundle>> items = pair(bundles.getData(), categories.getData());
        if (bundles instanceof Resource.Failure) {
            final Resource.Failure<?> failure = (Resource.Failure<?>) bundles;
            return new Resource.Error<>(failure.message, failure.canRetry, items, false);
        }
        if (categories instanceof Resource.Failure) {
            final Resource.Failure<?> failure = (Resource.Failure<?>) categories;
            return new Resource.Error<>(failure.message, failure.canRetry, items, false);
        }
        if (bundles instanceof Resource.Success && categories instanceof Resource.Success) {
            return new Resource.Success<>(items, false, 2);
        }
        return new Resource.Loading<>(items, false, 2);
    }

    private static List<Pair<Category, Bundle>> pair(final List<Bundle> bundles, final List<Category> categories) {
        final List<Pair<Category, Bundle>> items = new ArrayList<>();
        if (bundles == null || categories == null) {
            return items;
        }
        for (final Category category : categories) {
            final String id = String.valueOf(category.type);
            for (final Bundle bundle : bundles) {
                if (id.equals(bundle.productId)) {
                    items.add(new Pair<>(category, bundle));
                    break;
                }
            }
        }
        return items;
    }
}
