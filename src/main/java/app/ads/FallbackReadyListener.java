package app.ads;

import kotlin.Unit;

/**
 * Set after the first load; each e() call runs the ready action.
 */
public final class FallbackReadyListener extends f5.a_2 {
    public final kotlin.jvm.functions.Function0<Unit> action;

    public FallbackReadyListener(kotlin.jvm.functions.Function0<Unit> action) {
        super();
        this.action = action;
    }

    @Override
    public void e() {
        this.action.invoke();
    }
}
