package stores;

import com.evsanor.dravino.android.core.utils.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import io.reactivex.Single;

/**
 * Server answers (JSON) kept on disk by name in a folder, so that a screen can show the last answer
 * when it is offline.
 */
public class JsonStore {
    public final File dir;

    public JsonStore(File dir) {
        this.dir = dir;
    }

    private File file(String name) {
        return new File(dir, name + ".json");
    }

    /** Keeps {@code json} as {@code name}, replacing what was kept before. */
    public synchronized void write(String name, JsonElement json) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File part = new File(dir, name + ".json.part");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(part), StandardCharsets.UTF_8)) {
            writer.write(json.toString());
        }
        if (!part.renameTo(file(name))) {
            throw new IOException("Cannot write " + file(name));
        }
    }

    /** What is kept as {@code name}; null when nothing is. */
    public synchronized JsonElement read(String name) throws IOException {
        File file = file(name);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** What is kept as {@code name}, off the caller's thread; an empty list when nothing (readable) is. */
    public Single<JsonElement> readCache(final String name) {
        return Single.fromCallable(() -> {
            try {
                JsonElement json = read(name);
                return json != null ? json : new JsonArray();
            } catch (IOException | RuntimeException e) {
                Logger.error("JsonStore", e);
                return new JsonArray();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
