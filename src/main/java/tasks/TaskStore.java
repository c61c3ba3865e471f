package tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.injection.AppContext;
import pending.PendingTask;

/**
 * The actions taken offline ({@link PendingTask}), kept per service until they are sent (see
 * offline.CommentSender). They live in the app's preferences, so they outlast a restart: one JSON
 * array per service name, in the order the actions were taken.
 */
public final class TaskStore {
    private static final String PREFS = "pending_tasks";
    private static final String NEXT_ID = "next_id";

    private TaskStore() {
    }

    /** Stores task for service; answers the id it is stored under (also set on the task). */
    public static synchronized long add(Service service, PendingTask task) {
        SharedPreferences prefs = prefs();
        task.id = prefs.getLong(NEXT_ID, 1L);
        task.serviceName = service.getName();
        List<PendingTask> tasks = read(prefs, service.getName());
        tasks.add(task);
        write(prefs.edit().putLong(NEXT_ID, task.id + 1), service.getName(), tasks);
        return task.id;
    }

    /**
     * Replaces the stored action of the same type on the same thing by task, which takes serverId;
     * stores task when there is none. Answers the id it is stored under.
     */
    public static synchronized long update(Service service, PendingTask task, long serverId) {
        task.serverId = serverId;
        SharedPreferences prefs = prefs();
        List<PendingTask> tasks = read(prefs, service.getName());
        int index = indexOf(tasks, task);
        if (index < 0) {
            return add(service, task);
        }
        task.id = tasks.get(index).id;
        task.serviceName = service.getName();
        tasks.set(index, task);
        write(prefs.edit(), service.getName(), tasks);
        return task.id;
    }

    /** The stored action of the same type on the same thing as task, or null. */
    public static synchronized PendingTask get(PendingTask task, Service service) {
        List<PendingTask> tasks = read(prefs(), service.getName());
        int index = indexOf(tasks, task);
        return index < 0 ? null : tasks.get(index);
    }

    /** The stored actions of one type, oldest first. */
    public static synchronized List<PendingTask> getAll(Service service, int type) {
        List<PendingTask> result = new ArrayList<>();
        for (PendingTask task : read(prefs(), service.getName())) {
            if (task.type == type) {
                result.add(task);
            }
        }
        return result;
    }

    /** Forgets the stored actions of one type. */
    public static synchronized void clear(Service service, int type) {
        SharedPreferences prefs = prefs();
        List<PendingTask> tasks = read(prefs, service.getName());
        List<PendingTask> kept = new ArrayList<>();
        for (PendingTask task : tasks) {
            if (task.type != type) {
                kept.add(task);
            }
        }
        write(prefs.edit(), service.getName(), kept);
    }

    private static int indexOf(List<PendingTask> tasks, PendingTask task) {
        String key = task.getKey();
        if (key == null) {
            return -1;
        }
        for (int i = 0; i < tasks.size(); i++) {
            PendingTask stored = tasks.get(i);
            if (stored.type == task.type && key.equals(stored.getKey())) {
                return i;
            }
        }
        return -1;
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static List<PendingTask> read(SharedPreferences prefs, String serviceName) {
        List<PendingTask> tasks = new ArrayList<>();
        String stored = prefs.getString(serviceName, null);
        if (stored == null) {
            return tasks;
        }
        for (JsonElement element : JsonParser.parseString(stored).getAsJsonArray()) {
            PendingTask task = PendingTask.fromJson(element.getAsJsonObject());
            if (task != null) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    private static void write(SharedPreferences.Editor editor, String serviceName, List<PendingTask> tasks) {
        JsonArray array = new JsonArray();
        for (PendingTask task : tasks) {
            JsonObject json = task.toJson();
            array.add(json);
        }
        editor.putString(serviceName, array.toString()).apply();
    }
}
