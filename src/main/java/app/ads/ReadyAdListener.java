package app.ads;

import kotlin.Unit;

/**
 * Ready-phase listener that runs its action each time the view finishes loading; failures fall
 * through to the base listener.
 */
public final class ReadyAdListener extends com.google.android.gms.ads.AdListener {
    public final kotlin.jvm.functions.Function0<Unit> action;

    public ReadyAdListener(kotlin.jvm.functions.Function0<Unit> action) {
        super();
        this.action = action;
    }

    @Override
    public void onAdLoaded() {
        this.action.invoke();
    }
}
