package storage;

/** The storage folder choice. */
public final class FolderDialog {
    private FolderDialog() {
    }

    /** Told the path of the folder chosen. */
    public interface OnFolderSelectedListener {
        void onFolderSelected(String path);
    }
}
