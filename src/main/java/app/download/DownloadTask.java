package app.download;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.injection.AppContext;
import execution.TaskExecutor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file of a library item. urls are alternative locations of the same file: they are
 * tried in order until one delivers it. The data goes to "<file>.part" and is renamed to file only
 * when complete, so a failed or cancelled run never leaves a truncated file under the real name.
 * Progress goes to progressListener, the outcome (once per run) to the completion callback.
 */
public class DownloadTask extends TaskExecutor.Task {

    /** Told once per run whether the file was fetched. */
    public interface Callback {
        void onComplete(boolean success, File output);
    }

    /** The same notice as {@link Callback}, under the name the downloader's listeners use. */
    public interface CompletionListener extends Callback {
    }

    public interface ProgressCallback {
        void onProgress(long current, long total);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public volatile List<String> urls;
    public final File file;
    public final Newspaper item;
    /** The completion slot; completionListener is the same slot. */
    public final AtomicReference<Callback> callback = new AtomicReference<>();
    public final AtomicReference<Callback> completionListener = callback;
    public final AtomicReference<ProgressCallback> progressListener = new AtomicReference<>();
    private volatile boolean succeeded;

    public DownloadTask(int priority, List<String> urls, File file, Newspaper item) {
        super("Download " + (file == null ? "" : file.getName()), priority);
        this.urls = urls == null ? new ArrayList<String>() : urls;
        this.file = file;
        this.item = item;
    }

    /** The file was fetched, or the task was cancelled: it must not be queued again. */
    public boolean isFinished() {
        return succeeded || isCancelled();
    }

    @Override
    public void run() {
        if (isCancelled()) {
            return;
        }
        boolean success = false;
        List<String> candidates = new ArrayList<>(urls);
        for (String url : candidates) {
            if (isCancelled()) {
                return;
            }
            try {
                fetch(url);
                success = true;
                break;
            } catch (IOException | RuntimeException e) {
                Logger.debug("DownloadTask", "failed " + url + ": " + e);
            }
        }
        if (isCancelled()) {
            return;
        }
        succeeded = success;
        Callback listener = callback.get();
        if (listener != null) {
            listener.onComplete(success, file);
        }
    }

    private void fetch(String url) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File part = new File(file.getPath() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response");
            }
            long total = body.contentLength();
            long current = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    ProgressCallback progress = progressListener.get();
                    if (progress != null) {
                        progress.onProgress(current, total > 0 ? total : current);
                    }
                }
            }
            if (total > 0 && current != total) {
                throw new IOException("incomplete: " + current + " of " + total);
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        if (file.exists() && !file.delete()) {
            part.delete();
            throw new IOException("cannot replace " + file);
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot rename to " + file);
        }
    }

    /** Shows a short toast on the main thread. */
    public static void showToast(final int resId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getInstance().context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
