package requests;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.util.List;

import feed.CollectionList;
import io.reactivex.functions.Function;

/**
 * Turns the collections of a collections answer (a list of Collection, as the step before hands it
 * on untyped) into a CollectionList.
 */
public final class ResponseMapper implements Function<Object, CollectionList> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public CollectionList apply(final Object value) {
        List<? extends Collection> collections = (List<? extends Collection>) value;
        if (collections instanceof CollectionList) {
            return (CollectionList) collections;
        }
        return new CollectionList(collections);
    }
}
