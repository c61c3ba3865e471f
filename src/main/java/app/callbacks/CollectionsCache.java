package app.callbacks;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Keeps server answers (the bookmark collections ...) as JSON files in a cache folder. */
public class CollectionsCache {
    public final File dir;

    public CollectionsCache(File dir) {
        this.dir = dir;
    }

    /** Writes the JSON to the file name.json, replacing it (through a temporary file). */
    public void save(JsonElement json, String name) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        File file = new File(dir, name + ".json");
        File tmp = new File(dir, name + ".json.tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            writer.write(json.toString());
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("Can't write " + file);
        }
    }
}
