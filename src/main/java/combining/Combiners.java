package combining;

import com.evsanor.dravino.android.core.Resource;

import java.util.List;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

/** Combining functions for Observable.combineLatest. */
public final class Combiners {

    /**
     * The user's subscription (or its Resource) with the bundles state: the bundles state's kind,
     * holding the pair (subscription, bundles), so that the receiver can keep the bundles the
     * subscription includes.
     */
    public static final BiFunction<Object, Resource<? extends List<?>>, Resource<Pair<Object, List<?>>>> SUBSCRIPTION =
            new BiFunction<Object, Resource<? extends List<?>>, Resource<Pair<Object, List<?>>>>() {
                @Override
                public Resource<Pair<Object, List<?>>> apply(final Object subscription, final Resource<? extends List<?>> bundles) {
                    final Object info = subscription instanceof Resource ? ((Resource<?>) subscription).getData() : subscription;
                    return ((Resource) bundles).withData(new Pair<>(info, bundles.getData()));
                }
            };

    private Combiners() {
    }
}
