package com.evsanor.dravino.android.reading.nativeflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Resource;
import com.icck.Elespectador.R;

/**
 * The small badge of the reading tools that tells whether the text shown is a translation:
 * a label, with a spinner while a translation is being applied. Its state is bound from a
 * {@link Resource}: {@link Resource.Success} with true = the text is translated, {@link Resource.Pending}
 * = a translation was chosen and is being applied, {@link Resource.Failure} = the translation failed;
 * any other state (the original text, loading) hides the badge.
 */
public class TranslationBadgeView extends LinearLayout {

    /** Where the translation comes from; it decides the label of a translated text. */
    public enum Mode {
        /** Translated automatically into the reader's language. */
        AUTO_TRANSLATION,
        /** Translated into a language the reader picked. */
        MANUAL_TRANSLATION
    }

    private final ProgressBar progress;
    private final TextView label;
    private Mode mode = Mode.MANUAL_TRANSLATION;

    public TranslationBadgeView(Context context) {
        this(context, null);
    }

    public TranslationBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(4 * getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setPadding(pad, 0, pad, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Shows the badge for {@code state} (see the class comment). */
    public void bindState(Resource<Boolean> state) {
        if (state instanceof Resource.Success && Boolean.TRUE.equals(state.getData())) {
            progress.setVisibility(GONE);
            label.setText(mode == Mode.AUTO_TRANSLATION ? R.string.translation_badge_auto : R.string.translation_badge_translated);
            setVisibility(VISIBLE);
        } else if (state instanceof Resource.Pending) {
            progress.setVisibility(VISIBLE);
            label.setText(R.string.translation_badge_translating);
            setVisibility(VISIBLE);
        } else if (state instanceof Resource.Failure) {
            progress.setVisibility(GONE);
            label.setText(R.string.translation_badge_failed);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
