package ui;

/** A panel of options that can be closed. */
public final class OptionsPanel {
    private OptionsPanel() {
    }

    /** Told when the panel closes. */
    public interface OnCloseListener {
        void onClose();
    }
}
