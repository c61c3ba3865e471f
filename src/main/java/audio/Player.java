package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import app.radio.model.ArticleEntry;

/**
 * Plays an article: its recording when it has one (its audio address: a feed's radio plays only such articles), else
 * reads it aloud with the device's speech engine: its title, then its summary. The engine is started on the first play
 * and kept until {@link #release()}.
 */
public class Player {

    /** Plays the recordings; made on the first one. */
    public MediaPlayer recording;
    private TextToSpeech engine;
    private boolean ready;
    /** What was asked for before the engine was ready: read once it is. */
    private String pending;

    /** Reads the track (an article entry) from its start; what was being read stops. */
    public void play(Context context, ArticleEntry track) {
        String address = track.article == null ? null : track.article.audioUrl;
        if (!TextUtils.isEmpty(address)) {
            stop();
            playRecording(address);
            return;
        }
        if (recording != null) {
            recording.reset();
        }
        String text = textOf(track);
        if (engine == null) {
            pending = text;
            engine = new TextToSpeech(context.getApplicationContext(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    engine.setLanguage(Locale.getDefault());
                    if (pending != null) {
                        speak(pending);
                        pending = null;
                    }
                }
            });
            return;
        }
        if (ready) {
            speak(text);
        } else {
            pending = text;
        }
    }

    /** Stops reading. */
    public void stop() {
        if (recording != null) {
            recording.reset();
        }
        pending = null;
        if (engine != null && ready) {
            engine.stop();
        }
    }

    /** Stops and frees the speech engine. */
    public void release() {
        stop();
        if (recording != null) {
            recording.release();
            recording = null;
        }
        if (engine != null) {
            engine.shutdown();
            engine = null;
            ready = false;
        }
    }

    /** Plays the recording at {@code address} once it is ready; one that can't be read plays nothing. */
    private void playRecording(String address) {
        if (recording == null) {
            recording = new MediaPlayer();
            recording.setOnPreparedListener(MediaPlayer::start);
        }
        try {
            recording.setDataSource(address);
            recording.prepareAsync();
        } catch (IOException e) {
            Log.w("Player", "Cannot play " + address, e);
        }
    }

    private void speak(String text) {
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "reader");
    }

    private static String textOf(ArticleEntry track) {
        StringBuilder text = new StringBuilder();
        if (track.title != null) {
            text.append(track.title);
        }
        String summary = track.article == null ? null : track.article.getSummary();
        if (summary != null && !summary.isEmpty()) {
            if (text.length() > 0) {
                text.append(". ");
            }
            text.append(summary);
        }
        return text.toString();
    }
}
