/*
 * Handles a tap in the storage folder dialog, where which indexes entries. For an enabled entry,
 * its StorageFolder is saved in the reader settings, becomes the only checked entry, and is shown
 * as the preference's summary before the dialog closes.
 */
package preferences;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import java.util.List;

import app.injection.AppContext;
import listeners.StorageListener;
import menus.MenuEntry;

/**
 * A storage folder was picked: it becomes the data folder (the default entry clears the custom
 * folder), the preference shows its path, and an activity that listens is told.
 */
public class StorageClickListener implements DialogInterface.OnClickListener {
    public final StorageAdapter adapter;
    public final FragmentActivity activity;
    public final Preference preference;
    public final List<MenuEntry> entries;

    public StorageClickListener(StorageAdapter adapter, FragmentActivity activity, Preference preference, List<MenuEntry> entries) {
        this.adapter = adapter;
        this.activity = activity;
        this.preference = preference;
        this.entries = entries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MenuEntry picked = entries.get(which);
        // Tapping a disabled row does nothing and leaves the dialog open.
        if (!picked.enabled) {
            return;
        }
        // Each entry's data must be a StorageFolder; any other data throws ClassCastException
        // here.
        SettingsFragment.StorageFolder folder = (SettingsFragment.StorageFolder) picked.data;
        AppContext.getInstance().getReaderSettings().setStorageFolder(folder.isDefault ? null : folder.path);
        // Comparing by identity leaves exactly one entry checked, and the adapter then redraws the
        // check marks to match.
        for (MenuEntry entry : entries) {
            entry.checked = entry == picked;
        }
        adapter.notifyDataSetChanged();
        preference.setSummary(folder.path.getAbsolutePath());
        if (activity instanceof StorageListener) {
            ((StorageListener) activity).onFolderSelected(folder.path.getAbsolutePath());
        }
        dialog.dismiss();
    }
}
