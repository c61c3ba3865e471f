package offline;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import app.injection.AppContext;
import io.reactivex.functions.Consumer;
import pending.PostCommentTask;
import tasks.TaskStore;

/**
 * Posting the offline comments failed: they go back into the store (they had left it when the run
 * handed them on), so the next time the device is online they are sent again.
 */
public class CommentErrorHandler implements Consumer<Throwable> {
    private final CommentSender sender;

    public CommentErrorHandler(CommentSender sender) {
        this.sender = sender;
    }

    @Override
    public void accept(Throwable error) {
        List<PostCommentTask> unsent;
        synchronized (sender.sending) {
            unsent = new ArrayList<>(sender.sending);
            sender.sending.clear();
        }
        for (PostCommentTask task : unsent) {
            Service service = AppContext.get().getServiceManager().findService(task.serviceName);
            if (service != null) {
                TaskStore.add(service, task);
            }
        }
        Logger.error("CommentSender", "offline comments not posted, " + unsent.size() + " kept for later: " + error);
    }
}
