package theming;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** A context that inflates and styles with the given theme (the app's themes over any context). */
public class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
