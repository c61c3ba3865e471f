package app.comments;

import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;

/** An action of the comment composer run through {@link app.auth.ActionGuard}: kind 1 sends the comment. */
public final class CommentViewAction implements Runnable {
    public static final int SUBMIT = 1;

    public final AddCommentView view;
    public final int kind;

    public CommentViewAction(AddCommentView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == SUBMIT) {
            view.submit();
        }
    }
}
