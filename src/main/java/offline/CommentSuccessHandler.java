/*
 * Runs once the posted list arrives and removes those tasks from the sender's sending list, so the
 * error handler cannot put them back into the store; then logs the counts.
 */
package offline;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.utils.Logger;

import java.util.List;

import io.reactivex.functions.Consumer;
import pending.PostCommentTask;

/** The offline comments are on the server: the run has nothing more to send for them. */
public class CommentSuccessHandler implements Consumer<List<PostCommentTask>> {
    private final CommentSender sender;
    private final List<PostCommentTask> existingComments;
    private final Service service;

    public CommentSuccessHandler(CommentSender sender, List<PostCommentTask> existingComments, Service service) {
        this.sender = sender;
        this.existingComments = existingComments;
        this.service = service;
    }

    @Override
    public void accept(List<PostCommentTask> posted) {
        // This locks on the list itself, as the other comment handlers do, because they share it.
        synchronized (sender.sending) {
            sender.sending.removeAll(posted);
        }
        // posted holds the new comments followed by existingComments, so the difference is the
        // count just posted: 5 posted with 2 existing logs 3.
        Logger.d("CommentSender", (posted.size() - existingComments.size()) + " offline comments posted to "
                + service.getName() + ", " + existingComments.size() + " were posted before");
    }
}
