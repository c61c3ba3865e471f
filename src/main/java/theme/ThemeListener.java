package theme;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.preference.Preference;

import app.injection.AppContext;

/**
 * The choice of the theme dialog of the settings (app.callbacks2.DispatchingListener): a look other
 * than the current one is stored, shown as the preference's summary, and the activity is recreated
 * in it. The dialog closes on any pick.
 */
public class ThemeListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Preference preference;

    public ThemeListener(Activity activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeManager themeManager = AppContext.get().getThemeManager();
        dialog.dismiss();
        if (which == themeManager.currentThemeIndex) {
            return;
        }
        themeManager.setTheme(which);
        preference.setSummary(themeManager.getThemeNames()[which]);
        activity.recreate();
    }
}
