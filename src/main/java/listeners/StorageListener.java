package listeners;

/** Told which storage folder the user picked (its path). */
public interface StorageListener {
    void onFolderSelected(String path);
}
