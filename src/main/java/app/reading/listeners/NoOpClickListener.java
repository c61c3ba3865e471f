/*
 * Click listener whose onClick does nothing, exposed as one shared instance.
 */
package app.reading.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
