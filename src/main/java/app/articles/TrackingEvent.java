package app.articles;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * An analytics event in category/action/label/value form (the image gallery's play and pause), and
 * the {@link Logger} that sends such events to the app's analytics.
 */
public final class TrackingEvent {
    /** The areas of the app events are counted for. */
    public enum Category {
        imageGallery
    }

    public final Category category;
    public final String action;
    @Nullable public final String source;
    @Nullable public final String label;
    public final long value;

    public TrackingEvent(Category category, String action, @Nullable String source, @Nullable String label, long value) {
        this.category = category;
        this.action = action;
        this.source = source;
        this.label = label;
        this.value = value;
    }

    /** The event as analytics parameters: the category is the event name. */
    public Bundle toParams() {
        Bundle params = new Bundle();
        params.putString("action", action);
        if (source != null) {
            params.putString("source", source);
        }
        if (label != null) {
            params.putString("label", label);
        }
        params.putLong("value", value);
        return params;
    }

    /** Sends events to the app's analytics. */
    public static final class Logger {
        public final FirebaseAnalytics analytics;

        public Logger(FirebaseAnalytics analytics) {
            this.analytics = analytics;
        }

        public void logEvent(Category category, String action, @Nullable String source, @Nullable String label, long value) {
            TrackingEvent event = new TrackingEvent(category, action, source, label, value);
            analytics.logEvent(event.category.name(), event.toParams());
        }
    }
}
