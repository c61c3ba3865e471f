package app.callbacks;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;

import java.io.FileOutputStream;
import java.io.IOException;

import app.injection.AppContext;

/**
 * Keeps the last server answer of a screen as a private JSON file (for example
 * "collections_cache"), so the screen can show it again while offline.
 */
public class CacheSaver {

    /** Replaces the cache file fileName with json. A failed write leaves no usable cache and is logged. */
    public void save(JsonElement json, String fileName) {
        Context context = AppContext.get().context;
        try (FileOutputStream stream = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            stream.write(json.toString().getBytes());
        } catch (IOException e) {
            Log.w("CacheSaver", "cannot write " + fileName, e);
            context.deleteFile(fileName);
        }
    }
}
