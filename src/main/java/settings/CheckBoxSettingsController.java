package settings;

import android.view.View;

/**
 * One on/off setting that is kept on the server, shown as a checkbox row: a click flips
 * {@link #enabled} at once and sends it; when sending fails the flag is flipped back, the checkbox
 * set from it and an error toast shown over {@link #view} (ActionCallback kind 7, ActionHandler
 * kind 9).
 */
public class CheckBoxSettingsController {

    /** The row the setting is shown in. */
    public final View view;
    /** The setting's current value as the screen shows it. */
    public boolean enabled;

    public CheckBoxSettingsController(View view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }
}
