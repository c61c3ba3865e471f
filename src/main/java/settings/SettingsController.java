package settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.icck.Elespectador.R;

import java.util.ArrayList;

import app.article.view.BaseController;
import app.callbacks.ResultCallback;
import app.callbacks2.DispatchingListener;
import app.content.DispatchingConsumer;
import app.injection.AppContext;
import app.ui.ThemeAttrUtils;
import common.MemoryUtils;

/**
 * The app's settings, a section of the account screen (app.listeners.ToolbarClickListener kind 1):
 * one row per setting, each a preference whose click is the app's own preference handler
 * (the row's click is the preference's):
 * <ul>
 * <li>the theme: the theme chooser (app.callbacks2.DispatchingListener kind 15, then theme.ThemeListener);
 * its summary is the theme in use;</li>
 * <li>the application data: what to delete, cache, cache and downloads, or all data
 * (app.ui.CallbackDispatcher kind 20, then dialogs.DeleteDataAction);</li>
 * <li>the version: three taps in a row switch the developer flags (app.debug.DebugFlags) on or off
 * (app.content.DispatchingConsumer kind 19), which hides the row;</li>
 * <li>the data storage location: the folder chooser (app.callbacks.ResultCallback kind 9, then
 * preferences.StorageClickListener); its summary is the folder in use.</li>
 * </ul>
 * Embedded, it is part of another screen.
 */
public class SettingsController extends BaseController {

    private boolean embedded;

    /** The rows' preferences, in the order shown: theme, application data, version, storage location. */
    public final ArrayList<Preference> preferences = new ArrayList<>();
    private final ArrayList<TextView> rows = new ArrayList<>();

    public SettingsController() {
        super();
    }

    public SettingsController(@Nullable Bundle args) {
        super(args);
    }

    /** The screen sits inside another one. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Opened as a screen of its own, it covers the screen under it with the theme's background.
        root.setBackgroundColor(ThemeAttrUtils.resolveColor(container.getContext(), android.R.attr.colorBackground));
        root.setClickable(true);
        preferences.clear();
        rows.clear();

        Preference theme = new Preference(activity);
        theme.setTitle(R.string.theme);
        theme.setSummary(AppContext.get().getThemeManager().getThemeNames()[AppContext.get().getThemeManager().currentThemeIndex]);
        theme.setOnPreferenceClickListener(new DispatchingListener(activity));
        addRow(root, theme);

        Preference data = new Preference(activity);
        data.setTitle(R.string.pref_application_data_management);
        data.setOnPreferenceClickListener(new app.ui.CallbackDispatcher((FragmentActivity) activity));
        addRow(root, data);

        Preference version = new Preference(activity);
        version.setTitle(AppContext.getInstance().generalInfo.versionName);
        version.setOnPreferenceClickListener(new DispatchingConsumer(new ArrayList<Long>(), (FragmentActivity) activity));
        addRow(root, version);

        Preference storage = new Preference(activity);
        storage.setTitle(R.string.data_storage_path);
        storage.setSummary(MemoryUtils.getStorageDir(activity).getAbsolutePath());
        storage.setOnPreferenceClickListener(new ResultCallback((FragmentActivity) activity));
        addRow(root, storage);
        return root;
    }

    private void addRow(LinearLayout root, Preference preference) {
        TextView row = new TextView(root.getContext());
        int pad = (int) (16 * root.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(v -> {
            preference.performClick();
            bind(row, preference);
        });
        bind(row, preference);
        preferences.add(preference);
        rows.add(row);
        root.addView(row);
    }

    /** Shows the preference's title, summary and visibility on its row. */
    private static void bind(TextView row, Preference preference) {
        CharSequence summary = preference.getSummary();
        row.setText(summary == null ? preference.getTitle() : preference.getTitle() + "\n" + summary);
        row.setVisibility(preference.isVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // A theme picked meanwhile (its dialog sets the preference's summary) shows when the screen is back.
        for (int i = 0; i < rows.size(); i++) {
            bind(rows.get(i), preferences.get(i));
        }
    }
}
