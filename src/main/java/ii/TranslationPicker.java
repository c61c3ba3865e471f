package ii;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

import translation.TranslationLanguages;

/**
 * The languages an article can be read in, shown in a list under an anchor: its own language first,
 * then each language it can be translated into (the original entry's targets). A pick closes the
 * list and goes to the {@link Listener} (app.ui.callbacks.DispatchingCallback kind 5).
 */
public class TranslationPicker {

    /** Told which language was picked. */
    public interface Listener {
        void onTranslationSelected(TranslationLanguages.Entry selected);
    }

    public final Context context;
    /** The languages offered, in the order shown. */
    public final List<TranslationLanguages.Entry> languages = new ArrayList<>();
    public final ListPopupWindow popup;
    private Listener listener;

    public TranslationPicker(Context context) {
        this.context = context;
        this.popup = new ListPopupWindow(context);
    }

    /** Offers {@code original} and the languages it can be translated into; picks go to {@code listener}. */
    public void bind(TranslationLanguages.Entry original, Listener listener) {
        this.listener = listener;
        languages.clear();
        languages.add(original);
        for (String code : original.targets) {
            TranslationLanguages.Entry target = TranslationLanguages.forCode(code);
            if (target != null && !languages.contains(target)) {
                languages.add(target);
            }
        }
        List<String> names = new ArrayList<>();
        for (TranslationLanguages.Entry language : languages) {
            names.add(language.name);
        }
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        popup.setOnItemClickListener((parent, view, position, id) -> select(position));
    }

    public void show(View anchor) {
        popup.setAnchorView(anchor);
        popup.show();
    }

    /** The language at {@code position} was picked (the list's item click). */
    public void select(int position) {
        popup.dismiss();
        if (listener != null && position >= 0 && position < languages.size()) {
            listener.onTranslationSelected(languages.get(position));
        }
    }
}
