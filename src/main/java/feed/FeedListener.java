package feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.icck.Elespectador.R;

import java.io.IOException;

/**
 * What a feed provider tells the screen that shows it (BookmarksFeedProvider.listeners): a page
 * could not be loaded. The reader is told with a short message: a network error as such, any
 * other failure as a server error. Calls from a background thread are posted to the main thread.
 */
public class FeedListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;

    public FeedListener(Context context) {
        this.context = context;
    }

    /** A page of {@code provider} failed to load. */
    public void onLoadFailed(ArticleToolsBlock2 provider, Throwable error) {
        final int message = error instanceof IOException ? R.string.error_network_error : R.string.error_contacting_server;
        MAIN.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
