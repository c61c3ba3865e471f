package zip;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

/** Pairs two results that were loaded side by side (first with second). */
public final class ResultZipper implements BiFunction<Object, Object, Pair<Object, Object>> {
    public static final ResultZipper INSTANCE = new ResultZipper();

    private ResultZipper() {
    }

    @Override
    public Pair<Object, Object> apply(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
