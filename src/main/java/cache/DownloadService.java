package cache;

import store.LibraryStore;

/** The app component's download service binding: downloads go into the user's library. */
public final class DownloadService {
    public final LibraryStore library;

    public DownloadService(LibraryStore library) {
        this.library = library;
    }
}
