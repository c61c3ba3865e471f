package commentviews;

import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.google.gson.JsonElement;

import commentmodel.CommentThread;
import io.reactivex.functions.Consumer;

/**
 * The answers of a comments view's thread requests: {@link #THREAD} the article's thread (shown in
 * place of the one shown), {@link #CONVERSATION} the conversation below a comment (kind 2, the
 * replies of the comment answered).
 */
public final class CommentsResultConsumer implements Consumer<JsonElement> {
    public static final int THREAD = 0;
    public static final int CONVERSATION = 2;

    public final BaseCommentsThreadView view;
    public final int kind;

    public CommentsResultConsumer(BaseCommentsThreadView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(JsonElement json) {
        view.hideProgress();
        CommentThread thread = CommentThread.fromJson(json);
        if (kind == CONVERSATION) {
            view.showConversation(thread);
        } else {
            view.showThread(thread);
        }
    }
}
