package app.status;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.view.LoadingStatusView;

import java.util.Collection;
import java.util.Map;

/**
 * Puts the state of a Resource on a screen's LoadingStatusView: the progress wheel (with the
 * loading message) while loading, the error message (with retry when it makes sense) after a
 * failure, the empty message when there is nothing, and nothing once data is there.
 * A missing view is left alone.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static void bindStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage) {
        updateStatus(resource, view, loadingMessage, null);
    }

    /** bindStatus with its defaults: bit 1 of the mask means no loading message. */
    public static void bindStatusDefault(Resource<?> resource, LoadingStatusView view, String loadingMessage, int mask) {
        bindStatus(resource, view, (mask & 2) != 0 ? null : loadingMessage);
    }

    /** updateStatus under the name the list pages call it by (app.ui.update.ViewUpdateConsumer). */
    public static void bind(Resource<?> resource, LoadingStatusView view, String loadingMessage, String emptyMessage) {
        updateStatus(resource, view, loadingMessage, emptyMessage);
    }

    /** The status of a list: as bindStatus, and a result without items says so. */
    public static void showStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage) {
        updateStatus(resource, view, loadingMessage, view == null ? null : view.getContext().getString(com.icck.Elespectador.R.string.publications_list_empty));
    }

    public static void bindLoadingStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage) {
        bindStatus(resource, view, loadingMessage);
    }

    /**
     * As bindStatus; a loaded but empty result (an empty list or map) shows emptyMessage when one is
     * given.
     */
    public static void updateStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage, String emptyMessage) {
        if (view == null || resource == null) {
            return;
        }
        if (resource instanceof Resource.Loading) {
            // Loading more below data already shown keeps the list visible: the wheel shows only
            // when there is nothing yet.
            if (isEmpty(resource.getData())) {
                view.showLoading(loadingMessage);
            } else {
                view.hide();
            }
        } else if (resource instanceof Resource.Failure) {
            Resource.Failure<?> failure = (Resource.Failure<?>) resource;
            if (isEmpty(failure.getData())) {
                view.showError(failure.getMessage(), failure.canRetry);
            } else {
                view.hide();
            }
        } else if (resource instanceof Resource.Empty) {
            view.showEmpty(emptyMessage);
        } else if (resource instanceof Resource.Success && emptyMessage != null && isEmpty(resource.getData())) {
            view.showEmpty(emptyMessage);
        } else {
            view.hide();
        }
    }

    private static boolean isEmpty(Object data) {
        if (data == null) {
            return true;
        }
        if (data instanceof Collection) {
            return ((Collection<?>) data).isEmpty();
        }
        if (data instanceof Map) {
            return ((Map<?, ?>) data).isEmpty();
        }
        if (data instanceof app.callbacks2.IssuesState) {
            return ((app.callbacks2.IssuesState) data).itemCount == 0;
        }
        return false;
    }

    /** A new modifiable list holding {@code items} in order. */
    @SafeVarargs
    public static <T> java.util.List<T> toMutableList(T... items) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(items));
    }
}
