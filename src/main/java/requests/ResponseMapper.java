package requests;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.util.List;

import feed.CollectionList;
import io.reactivex.functions.Function;

/** Turns the collections of a collections answer into a CollectionList. */
public final class ResponseMapper implements Function<List<? extends Collection>, CollectionList> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    @Override
    public CollectionList apply(final List<? extends Collection> collections) {
        if (collections instanceof CollectionList) {
            return (CollectionList) collections;
        }
        return new CollectionList(collections);
    }
}
