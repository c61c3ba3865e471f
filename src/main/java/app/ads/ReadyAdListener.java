package app.ads;

import kotlin.Unit;

/**
 * Set after the first load; each e() call runs the ready action.
 */
public final class ReadyAdListener extends f5.a_2 {
    public final kotlin.jvm.functions.Function0<Unit> action;

    public ReadyAdListener(kotlin.jvm.functions.Function0<Unit> action) {
        super();
        this.action = action;
    }

    @Override
    public void e() {
        this.action.invoke();
    }
}
