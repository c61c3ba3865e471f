// Stand-in for the Piano ID SDK's Moshi adapters (not served here). The SDK's JSON models are not
// part of this stand-in, so its factory adapts no type: Moshi falls back to its own adapters.
package app.pianoid;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class IdJsonAdapters {

    /** The factory the app adds to its Moshi builder. */
    public static final JsonAdapter.Factory Factory = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            return null;
        }
    };

    private IdJsonAdapters() {
    }
}
