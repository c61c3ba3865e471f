/*
 * Runnable that hands a fixed request code to the held RadioFragment's handleRequest: type 0 sends
 * 10001, and every other type sends 10000.
 */
package app.radio.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs a fragment request; {@code type} selects the request code.
 */
public final class RadioDelayedAction implements Runnable {
    public final int type;
    public final RadioFragment fragment;

    public RadioDelayedAction(RadioFragment radioFragment, int type) {
        this.type = type;
        this.fragment = radioFragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        RadioFragment radioFragment = this.fragment;
        // Only 0 is matched explicitly, so any nonzero type, negative ones included, takes the
        // default branch.
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                radioFragment.handleRequest(10001);
                return;
            default:
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                radioFragment.handleRequest(10000);
                return;
        }
    }
}
