/*
 * Builds the whole "about" dialog in its constructor: the title is the application's label from
 * the package manager, the message is its version name, and a single OK button dismisses it.
 */
package ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

/** The "about" dialog: the app's name and version. */
public class InfoDialog extends AlertDialog {
    public InfoDialog(Context context) {
        super(context);
        ApplicationInfo app = context.getApplicationInfo();
        setTitle(app.loadLabel(context.getPackageManager()));
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName, or a failed package lookup, leaves the message as an empty
            // string.
            version = info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        setMessage(version);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
