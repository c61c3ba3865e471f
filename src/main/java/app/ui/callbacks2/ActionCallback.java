/*
 * Adapts a ServiceAdapter.ActionItem to a Kotlin no-argument function: invoking it runs the item's
 * onAction and returns Unit.
 */
package app.ui.callbacks2;

import adapters.ServiceAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionCallback extends Lambda implements Function0 {
    public final ServiceAdapter.ActionItem callback;

    public ActionCallback(ServiceAdapter.ActionItem item) {
        super(0);
        this.callback = item;
    }

    @Override
    public Object invoke() {
        this.callback.onAction.invoke();
        return Unit.INSTANCE;
    }
}
