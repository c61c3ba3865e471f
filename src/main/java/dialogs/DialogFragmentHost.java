package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.icck.Elespectador.R;

import app.feed2.ClickDispatcher;

/**
 * A note under a machine translation: its text, "about the translation", opens the translation
 * disclaimer in a dialog (app.feed2.ClickDispatcher kind 3).
 */
public class DialogFragmentHost extends Fragment {
    /** The disclaimer dialog's style flag (android.app.DialogFragment.STYLE_NORMAL); readers only read it. */
    public static int flag = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(R.string.translation_disclaimer_title);
        view.setOnClickListener(new ClickDispatcher(this));
        return view;
    }
}
