package com.evsanor.dravino.android.reading.nativeflow.comments;

import com.evsanor.dravino.android.core.Service;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.net.CommentRequests;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;

import app.articles.Article;
import app.content.DispatchingConsumer;
import app.feed2.FeedController;
import app.listeners.MultiCallback;
import app.ui.CallbackDispatcher;
import comments.Comment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import model.UserSession;

/**
 * The comments of an article (the article popup's comments page): the thread, the reply bar that
 * says which comment a reply answers, and the composer (replyView). Replying to a comment loads
 * the thread again (MultiCallback kind 16) and points the composer at the comment; votes go to
 * the server (CommentRequests.vote) and the row shows the new counts (DispatchingConsumer kind 14).
 * A reader who is not signed in gets a sign-in button in place of the composer.
 */
public class CommentsThreadView extends BaseCommentsThreadView {

    /** What the thread's host does for it (the popup's actions). */
    public interface Listener {
        void onArticleOpened(Article article);

        void onCommentPosted(Comment comment);

        void onLoginRequested();

        void onMessageShown(String message);

        void dismiss();
    }

    /** What the thread's clicks ask of its host. */
    public interface CommentsListener {
        void dismiss();

        void onArticleClicked(Article article);

        void onReplyClicked(Comment comment);

        void onProfileClicked(String nickname);

        void onLoginClicked();
    }

    /** The line over the composer naming the comment a reply answers (hidden for a comment on the article). */
    public static final class ReplyBar {
        public final LinearLayout view;
        public final TextView label;
        @Nullable public Comment replyTarget;

        ReplyBar(LinearLayout view, TextView label) {
            this.view = view;
            this.label = label;
        }

        public void setReplyTarget(@Nullable Comment comment) {
            replyTarget = comment;
            label.setText(comment == null ? null
                    : label.getResources().getString(R.string.comments_replying_to, comment.author == null ? "" : comment.author));
            view.setVisibility(comment == null ? View.GONE : View.VISIBLE);
        }
    }

    /** Shown while the thread loads. */
    public final ProgressBar loadingView;
    public final ReplyBar replyBar;
    /** The composer; made when the article is known (setArticle). */
    public AddCommentView replyView;
    public final Button signInButton;
    @Nullable public CommentsListener listener;
    @Nullable public Listener actionsListener;
    @Nullable public Article article;
    private final LinearLayout composerContainer;

    public CommentsThreadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        TextView label = new TextView(context);
        bar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            CommentsThreadView.this.replyBar.setReplyTarget(null);
            updateReplyState();
        });
        bar.addView(cancel);
        bar.setVisibility(View.GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        replyBar = new ReplyBar(bar, label);

        composerContainer = new LinearLayout(context);
        composerContainer.setOrientation(VERTICAL);
        addView(composerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        signInButton = new Button(context);
        signInButton.setText(R.string.comments_sign_in);
        signInButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoginClicked();
            } else if (actionsListener != null) {
                actionsListener.onLoginRequested();
            }
        });
        composerContainer.addView(signInButton);
    }

    public void setListener(@Nullable CommentsListener listener) {
        this.listener = listener;
    }

    public void setActionsListener(@Nullable Listener actionsListener) {
        this.actionsListener = actionsListener;
    }

    /** The issue the article belongs to (sent with the thread requests), null when unknown. */
    @Nullable public String issueId;

    /** The article whose comments are shown: the composer is made for it (load() fetches the thread). */
    public void setArticle(Article article) {
        this.article = article;
        if (replyView != null) {
            composerContainer.removeView(replyView);
        }
        replyView = new AddCommentView(getContext(), service, null, article.getId());
        composerContainer.addView(replyView, 0);
        updateReplyState();
    }

    /** Loads the article's thread from the service (the popup calls it once it is shown). */
    public void load(@Nullable Service service, Article article, @Nullable String issueId) {
        if (service != null) {
            this.service = service;
        }
        this.issueId = issueId;
        if (this.article != article) {
            setArticle(article);
        }
        loadingView.setVisibility(View.VISIBLE);
        disposables.add(commentsClient.loadThread(this.service, issueId, article.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thread -> {
                    loadingView.setVisibility(View.GONE);
                    showThread(thread);
                }, new CallbackDispatcher(this)));
    }

    /** Answers {@code comment}: the thread is loaded again, then the composer points at the comment. */
    public void replyTo(Comment comment) {
        if (article == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        disposables.add(commentsClient.loadThread(service, issueId, article.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCallback(this, comment), new CallbackDispatcher(this)));
    }

    /** The composer answers the reply bar's comment; it shows only to a signed-in reader. */
    public void updateReplyState() {
        boolean signedIn = UserSession.isSignedIn();
        signInButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (replyView != null) {
            replyView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
            Comment target = replyBar.replyTarget;
            replyView.parentCommentId = target == null ? null : target.id;
        }
    }

    @Override
    protected void onListCreated(FeedController list) {
        list.listener = new FeedController.ItemListener() {
            @Override
            public void onReply(FeedController.CommentItem item) {
                if (listener != null) {
                    listener.onReplyClicked(item.comment);
                }
                replyTo(item.comment);
            }

            @Override
            public void onVote(FeedController.CommentItem item, FeedController.VoteRequest vote) {
                vote(item, vote);
            }

            @Override
            public void onProfile(FeedController.CommentItem item) {
                if (listener != null && item.comment.author != null) {
                    listener.onProfileClicked(item.comment.author);
                }
            }
        };
    }

    /** Sends the vote; the row shows the counts the server answers ({"VoteCount", "UpVotes", "DownVotes"}). */
    void vote(FeedController.CommentItem item, FeedController.VoteRequest vote) {
        if (service == null) {
            return;
        }
        showProgress();
        item.comment.myVote = vote.vote;
        disposables.add(CommentRequests.vote(service, item.comment.id, System.currentTimeMillis(), vote.vote)
                .map(CommentsThreadView::readVotes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingConsumer(this, item), new CallbackDispatcher(this)));
    }

    static int[] readVotes(JsonElement json) {
        JsonObject object = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        return new int[]{number(object, "VoteCount"), number(object, "UpVotes"), number(object, "DownVotes")};
    }

    private static int number(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** Attaches a picked image to the comment being written. */
    public void attachImage(Uri uri) {
        if (replyView != null) {
            replyView.attachImage(uri);
        }
    }
}
