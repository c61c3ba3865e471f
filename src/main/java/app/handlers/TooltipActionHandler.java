package app.handlers;

import android.app.Activity;

import app.reader.ReaderActivity;
import app.tooltip.FeaturesTooltip;

/**
 * What a tap on the reader's features tooltip ("see what the reader can do") does: it opens the
 * reader's options menu, where its features are. The tooltip closes itself after the tap.
 */
public final class TooltipActionHandler implements FeaturesTooltip.ActionListener {
    private final ReaderActivity reader;

    public TooltipActionHandler(ReaderActivity reader) {
        this.reader = reader;
    }

    @Override
    public void onAction() {
        Activity activity = reader.getActivity();
        if (activity != null) {
            activity.openOptionsMenu();
        }
    }
}
