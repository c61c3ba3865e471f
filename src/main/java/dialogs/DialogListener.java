package dialogs;

/**
 * Marks a listener that serves the app's dialogs (app.callbacks2.DispatchingListener: the theme
 * choice, the progress dialog it closes). The dialogs call it through the platform listener
 * interfaces it also implements; this type itself declares no call.
 */
public interface DialogListener {
}
