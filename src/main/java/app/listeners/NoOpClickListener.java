/*
 * Click listener that does nothing. Both shared instances behave the same, because the variant
 * argument is not stored.
 */
package app.listeners;

import android.view.View;

/**
 * No op click listener.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener DEFAULT = new NoOpClickListener(0);
    public static final NoOpClickListener ALTERNATE = new NoOpClickListener(1);

    public NoOpClickListener(int variant) {}

    @Override
    public final void onClick(View view) {
        // Empty
    }
}
