package prompts;

/**
 * A prompt dialog's request: its options say what a tap on the dialog's extra button does (the
 * action runs and the dialog stays open: app.dravino.rx.DialogClickDispatcher kind 3). Not the view
 * models' common.DialogRequest (title, message, buttons).
 */
public final class DialogRequest {

    /** What the dialog's extra button does; action may be null (nothing runs). */
    public static final class Options {
        public final Runnable action;

        public Options(Runnable action) {
            this.action = action;
        }
    }

    public final Options options;

    public DialogRequest(Options options) {
        this.options = options;
    }
}
