/*
 * A click listener that runs a stored Kotlin function with no arguments on each tap.
 */
package app.social;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class InvokeClickListener implements View.OnClickListener {

    public final Function0<?> listener;
    public final int mode;


    public InvokeClickListener(Function0<?> listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onClick(View renamed) {
        // Both branches invoke the same function in the same way, so the mode value does not
        // change what a tap does.
        switch (mode) {
            case 0:
                Function0 listener = this.listener;
                listener.invoke();
                break;
            default:
                listener = this.listener;
                listener.invoke();
                break;
        }
    }
}
