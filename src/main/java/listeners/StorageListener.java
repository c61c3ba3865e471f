package listeners;

/** Told which storage folder the user picked (its path). */
public interface StorageListener {
    void onFolderSelected(String path);

    /**
     * The storage choice was answered: {@code customFolder} false goes back to the app's default
     * folder (the folder the user had chosen is forgotten); true keeps the chosen folder.
     */
    default void onStorageChanged(boolean customFolder) {
        if (!customFolder) {
            app.injection.AppContext.getInstance().getReaderSettings().setStorageFolder(null);
        }
    }
}
