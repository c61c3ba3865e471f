/*
 * An item adapter for the font-settings row. It uses view type 0 and the font-setting layout,
 * dispatches callbacks to itself, and keeps the reading prefs that the font scale seek bar
 * compares its position against.
 */
package app.reading.listeners;

import com.icck.Elespectador.R;

import app.ui.CallbackDispatcher;
import app.injection.AppContext;
import menu.ItemAdapter;
import com.evsanor.dravino.android.core.ReadingPrefs;

public final class FontSettingsFlow extends ItemAdapter {
    public final ReadingPrefs settings = AppContext.getComponent().getReadingPrefs();

    public FontSettingsFlow() {
        viewType = 0;
        layoutRes = R.layout.native_smartflow_fontsetting;
        dispatcher = new CallbackDispatcher(this);
    }
}
