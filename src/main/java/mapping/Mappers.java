package mapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;

/** Mapping functions for Rx chains. */
public final class Mappers {

    /**
     * Wraps a result as a list: a list is passed on as it is, any other iterable is copied into one,
     * a single value becomes a one-item list and null an empty list.
     */
    public static final Function<Object, List<Object>> WRAP = new Function<Object, List<Object>>() {
        @Override
        @SuppressWarnings("unchecked")
        public List<Object> apply(final Object value) {
            if (value instanceof List) {
                return (List<Object>) value;
            }
            if (value instanceof Iterable) {
                final List<Object> list = new ArrayList<>();
                for (final Object item : (Iterable<Object>) value) {
                    list.add(item);
                }
                return list;
            }
            return value == null ? Collections.emptyList() : Collections.singletonList(value);
        }
    };

    private Mappers() {
    }
}
