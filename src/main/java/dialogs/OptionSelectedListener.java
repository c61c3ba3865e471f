package dialogs;

import android.content.DialogInterface;

import app.injection.AppContext;
import preferences.PreferenceOptions;

/** Stores the cleanup choice the user picked in the list dialog and closes the dialog. */
public final class OptionSelectedListener implements DialogInterface.OnClickListener {
    private final PreferenceOptions.CleanupOptions options;

    public OptionSelectedListener(PreferenceOptions.CleanupOptions options) {
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < options.values.length) {
            AppContext.getInstance().getReadingPrefs().setCleanupSetting(options.values[which]);
        }
        dialog.dismiss();
    }
}
