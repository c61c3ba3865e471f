package dialogs;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.reading.listeners.FlowEventListener;
import translate.TranslateCallbacks;
import translation.TranslationLanguages;

/**
 * The translation chooser of the text view: while a translation is shown, a first entry that puts
 * the original back ({@code alert}), then the reader's own language (the device's) when the issue
 * is in another one; an issue whose language is not known is offered no translation. A pick goes to
 * {@link #onTranslationSelected}.
 */
public class DialogBuilder {
    public final Context context;
    /** The "show original" entry, or null when the original is shown. */
    @Nullable public final TranslationLanguages.Entry alert;
    /** The dialog theme; 0 for the context's own. */
    public int themeResId;
    /** The flow the text view belongs to. */
    @Nullable public FlowEventListener listener;
    /** The issue whose text is translated. */
    @Nullable public Newspaper myLibraryItem;
    @Nullable public TranslateCallbacks.Listener onTranslationSelected;

    public DialogBuilder(Context context, @Nullable TranslationLanguages.Entry alert) {
        this.context = context;
        this.alert = alert;
    }

    /** The entries offered, in order. */
    public List<TranslationLanguages.Entry> entries() {
        List<TranslationLanguages.Entry> entries = new ArrayList<>();
        if (alert != null) {
            entries.add(alert);
        }
        String original = myLibraryItem != null ? myLibraryItem.language : null;
        TranslationLanguages.Entry own = TranslationLanguages.forCode(Locale.getDefault().getLanguage());
        if (own != null && original != null && !own.code.equals(original) && (alert == null || !own.code.equals(alert.code))) {
            entries.add(own);
        }
        return entries;
    }

    public AlertDialog show() {
        final List<TranslationLanguages.Entry> entries = entries();
        CharSequence[] names = new CharSequence[entries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries.get(i).name;
        }
        Context themed = themeResId != 0 ? new ContextThemeWrapper(context, themeResId) : context;
        return new AlertDialog.Builder(themed)
                .setTitle(R.string.translation_disclaimer_title)
                .setItems(names, (dialog, which) -> {
                    if (onTranslationSelected != null) {
                        onTranslationSelected.onAutoTranslateRequested(entries.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
