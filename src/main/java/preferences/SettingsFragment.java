package preferences;

import java.io.File;

/** The settings screen. */
public final class SettingsFragment {
    private SettingsFragment() {
    }

    /**
     * A folder the app's data can be kept in: path is the folder itself, root the storage volume
     * that holds it (free and total space are read there). Two entries are equal when their paths are.
     */
    public static class StorageFolder {
        public final File path;
        public final File root;
        public final String title;
        public boolean isDefault;

        public StorageFolder(File path, File root, String title) {
            this.path = path;
            this.root = root;
            this.title = title;
        }

        public File getRoot() {
            return root;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof StorageFolder && path.getAbsolutePath().equals(((StorageFolder) o).path.getAbsolutePath());
        }

        @Override
        public int hashCode() {
            return path.getAbsolutePath().hashCode();
        }
    }
}
