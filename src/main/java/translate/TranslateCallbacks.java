package translate;

import translation.TranslationLanguages;

/** What the automatic translation of a text asks of the screen that shows it. */
public final class TranslateCallbacks {
    private TranslateCallbacks() {
    }

    /** Each screen answers the requests it offers; the others are ignored. */
    public interface Listener {
        /** Translation needs a signed-in user: open sign-in. */
        default void onSignIn() {
        }

        /** Show what automatic translation is. */
        default void onShowInfo() {
        }

        /** Show the text in {@code language} (the original language puts the original back). */
        default void onAutoTranslateRequested(TranslationLanguages.Entry language) {
        }
    }
}
