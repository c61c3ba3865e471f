package tracking;

import com.evsanor.dravino.android.core.Service;

import tasks.TaskStore;

/**
 * The progress of sending the actions taken offline: once the requests of one task type are handed
 * on (app.ui.CallbackDispatcher kind 16), that type's tasks are done and leave the store.
 */
public final class ProgressTracker {

    private ProgressTracker() {
    }

    public static void clearTasks(Service service, int type) {
        TaskStore.clear(service, type);
    }
}
