package translation;

import android.content.Context;

/** The reader's translation settings (AppContext.translation): the automatic translation answers. */
public class TranslationSettings {
    public final AutoTranslateSettings autoTranslate;

    public TranslationSettings(Context context) {
        this.autoTranslate = new AutoTranslateSettings(context);
    }
}
