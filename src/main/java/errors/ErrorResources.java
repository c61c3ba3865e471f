package errors;

import android.content.Context;

import com.evsanor.dravino.android.core.Resource;
import com.icck.Elespectador.R;

import java.io.IOException;

import services.ResourceProvider;

/**
 * Turns a failed load's Throwable into an Error resource with a message the user can read: a
 * network failure gives the "no connection" text, a failure the server explained gives its
 * message, anything else the generic server-problem text. The user may always retry.
 */
public final class ErrorResources {

    private ErrorResources() {
    }

    /** The text for {@code t}; {@code resources} is a Context, a ResourceProvider or Resources. */
    public static String messageOf(final Throwable t, final Object resources) {
        if (isNetworkError(t)) {
            return text(resources, R.string.error_network_error);
        }
        if (t instanceof com.evsanor.dravino.android.core.net.exception.ResponseException) {
            final String message = t.getMessage();
            if (message != null && message.length() > 0) {
                return message;
            }
        }
        return text(resources, R.string.error_contacting_server);
    }

    public static boolean isNetworkError(final Throwable t) {
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            if (cause instanceof IOException) {
                return true;
            }
            if (cause.getCause() == cause) {
                break;
            }
        }
        return false;
    }

    private static String text(final Object resources, final int id) {
        if (resources instanceof Context) {
            return ((Context) resources).getString(id);
        }
        if (resources instanceof ResourceProvider) {
            return ((ResourceProvider) resources).getString(id);
        }
        if (resources instanceof android.content.res.Resources) {
            return ((android.content.res.Resources) resources).getString(id);
        }
        return "";
    }

    public static <T> Resource<T> fromThrowable(final Throwable t, final Object resources) {
        return new Resource.Error<>(messageOf(t, resources), true);
    }

    public static <T> Resource<T> toError(final Throwable t, final Object resources) {
        return fromThrowable(t, resources);
    }

    public static <T> Resource<T> toErrorResource(final Throwable t, final Object resources) {
        return fromThrowable(t, resources);
    }

    public static <T> Resource<T> toResource(final Throwable t, final Object resources) {
        return fromThrowable(t, resources);
    }

    public static <T> Resource<T> toErrorState(final Throwable t, final Object resources) {
        return fromThrowable(t, resources);
    }

    /** {@link #fromThrowable} without an item type, for callers that keep the error as a value (a loader's lastError). */
    public static Resource<Object> toErrorResult(final Throwable t, final Object resources) {
        return fromThrowable(t, resources);
    }
}
