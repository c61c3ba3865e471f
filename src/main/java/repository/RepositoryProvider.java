package repository;

import android.content.Context;

import java.io.File;

/** Where the content repositories keep their files: the "content" folder of the app's files. */
public final class RepositoryProvider {
    public final File directory;

    public RepositoryProvider(Context context) {
        this.directory = new File(context.getFilesDir(), "content");
    }
}
