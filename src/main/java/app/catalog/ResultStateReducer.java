/*
 * Kotlin two-argument function that combines a Resource with a force flag. A Loading resource, or
 * any resource when force is TRUE, is replaced by a new Loading; otherwise the resource passes
 * through unchanged.
 */
package app.catalog;

import com.evsanor.dravino.android.core.Resource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ResultStateReducer extends Lambda implements Function2 {

    public static final ResultStateReducer INSTANCE = new ResultStateReducer();

    public ResultStateReducer() {
        super(2);
    }

    public Object invoke(Object obj, Object obj2) {
        Resource it = (Resource) obj;
        Boolean force = (Boolean) obj2;

        // A null force counts as false.
        if (it instanceof Resource.Loading || Boolean.TRUE.equals(force)) {
            it = new Resource.Loading<>(null, false, 3);
        }

        return it;
    }
}
