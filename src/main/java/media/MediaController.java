package media;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.dravino.android.core.Service;

import app.callbacks4.CallbackAdapter;
import content.ContentInfo;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Switches a service's media (the audio and video of its articles) on or off for the reader, once
 * the server has answered the media command (its answer, {@link ContentInfo}, carries nothing to
 * read): app.callbacks4.CallbackAdapter kind 4. The switch is kept per service in the app's
 * preferences; {@link #subscriptions} holds the switches under way.
 */
public class MediaController {

    /** Keeps whether each service's media is on. */
    public static final class Handler {
        private final SharedPreferences preferences;

        public Handler(Context context) {
            this.preferences = context.getSharedPreferences("media", Context.MODE_PRIVATE);
        }

        public Completable enable(Service service, ContentInfo info) {
            return set(service, true);
        }

        public Completable disable(Service service, ContentInfo info) {
            return set(service, false);
        }

        private Completable set(Service service, boolean enabled) {
            return Completable.fromAction(() -> preferences.edit().putBoolean(String.valueOf(service.id), enabled).apply());
        }
    }

    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public final Handler handler;

    public MediaController(Context context) {
        this.handler = new Handler(context);
    }

    /** What to do with the media command's answer: switch {@code service}'s media on ({@code enabled}) or off. */
    public Consumer<ContentInfo> onAnswer(boolean enabled, Service service) {
        return new CallbackAdapter(this, enabled, service);
    }

    /** The screen is gone: switches under way are let go. */
    public void destroy() {
        subscriptions.clear();
    }
}
