package settingsui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.icck.Elespectador.R;

import app.dispatch.ActionCallback;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One on/off setting: a switch bound to a boolean preference (arguments: {@link #ARG_KEY},
 * {@link #ARG_TITLE}, {@link #ARG_DEFAULT}). The stored value is read off the main thread and put
 * on the switch with {@link #updating} set (app.dispatch.ActionCallback kind 28), so the switch's
 * own listener does not write it back; a toggle by the user is stored at once.
 */
public class SwitchSettingFragment extends Fragment {

    public static final String ARG_KEY = "key";
    public static final String ARG_TITLE = "title";
    public static final String ARG_DEFAULT = "default";

    /** True while the switch is being set from the stored value. */
    public boolean updating;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static SwitchSettingFragment newInstance(String key, String title, boolean defaultValue) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_DEFAULT, defaultValue);
        SwitchSettingFragment fragment = new SwitchSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.switch_setting_fragment, container, false);
        SwitchCompat switchCompat = view.findViewById(R.id.setting_switch);
        Bundle args = requireArguments();
        String key = args.getString(ARG_KEY);
        boolean defaultValue = args.getBoolean(ARG_DEFAULT);
        switchCompat.setText(args.getString(ARG_TITLE));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(inflater.getContext());
        switchCompat.setOnCheckedChangeListener((button, isChecked) -> {
            if (!updating) {
                preferences.edit().putBoolean(key, isChecked).apply();
            }
        });
        disposables.add(Single.fromCallable(() -> preferences.getBoolean(key, defaultValue))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) new ActionCallback(this, switchCompat)));
        return view;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
