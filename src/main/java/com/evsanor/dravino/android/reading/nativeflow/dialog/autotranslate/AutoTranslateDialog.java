package com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.icck.Elespectador.R;

import analytics.AnalyticsTracker;
import app.injection.AppContext;
import reading.ReadingMode;
import translation.TranslationLanguages;

/**
 * Asks the reader whether articles in one language are to be translated into another automatically
 * from now on. The answer is kept in the reader's auto-translate settings (AppContext.translation),
 * so the question is not asked again for the pair and mode. "Sign in" (the text feed's, shown to a reader
 * who is not signed in, whose answer stays on this device only) goes to the listener's onSignIn, "Settings"
 * (the article details') to onSettingsClick; each host gets only the button it handles. Dismissing goes to onCancel/onCancelClick.
 */
public class AutoTranslateDialog {

    /**
     * What the dialog's host does for it. Hosts implement the pair they offer (the text feed:
     * onCancel/onSignIn; the article details: onSettingsClick/onCancelClick); the others do nothing.
     */
    public interface Listener {
        /** The question was dismissed without an answer. */
        default void onCancel() {
        }

        /** "Sign in" (a reader who is not signed in). */
        default void onSignIn() {
        }

        /** "Settings" (the article details'): where the answers can be changed later. */
        default void onSettingsClick() {
        }

        /** The question was dismissed without an answer (the article details' name for it). */
        default void onCancelClick() {
        }
    }

    /** The language pair asked about, and the reading mode the answer is kept for. */
    public static final class Request {
        public final TranslationLanguages.Entry original;
        public final TranslationLanguages.Entry target;
        public ReadingMode mode = ReadingMode.TEXT_VIEW;

        public Request(TranslationLanguages.Entry original, TranslationLanguages.Entry target) {
            this.original = original;
            this.target = target;
        }
    }

    /** Shows the question; {@code source} is where the article was opened from (for the analytics of the answer). */
    public void show(Context context, Request request, AnalyticsTracker.ArticleSource source, Listener listener) {
        if (context == null || request == null || request.original == null || request.target == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.auto_translate_title)
                .setMessage(context.getString(R.string.auto_translate_message, request.original.name, request.target.name))
                .setPositiveButton(R.string.auto_translate_yes, (dialog, which) -> answer(request, true))
                .setNegativeButton(R.string.auto_translate_no, (dialog, which) -> answer(request, false))
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onCancel();
                        listener.onCancelClick();
                    }
                });
        if (listener instanceof app.reading.listeners.AutoTranslateListener && !model.UserSession.isSignedIn()) {
            builder.setNeutralButton(R.string.btn_sign_in, (dialog, which) -> listener.onSignIn());
        } else if (listener instanceof app.articledetails.AutoTranslateListener) {
            builder.setNeutralButton(R.string.main_settings, (dialog, which) -> listener.onSettingsClick());
        }
        builder.show();
    }

    private static void answer(Request request, boolean translate) {
        AppContext.getInstance().translation.autoTranslate.setAnswer(request.original, request.target, request.mode, translate);
    }
}
