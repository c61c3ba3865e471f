/*
 * Kotlin function object that fetches the issue filter selector from the app context on each call;
 * CatalogHolder builds its lazy value from INSTANCE.
 */
package app.content;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.injection.AppContext;

public final class CatalogSource extends Lambda implements Function0 {
    public static final CatalogSource INSTANCE = new CatalogSource();

    @Override
    public Object invoke() {
        return AppContext.getInstance().getIssueFilterSelector();
    }

    public CatalogSource() {
        super(0);
    }
}
