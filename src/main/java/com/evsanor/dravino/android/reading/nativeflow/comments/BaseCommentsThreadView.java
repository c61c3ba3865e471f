package com.evsanor.dravino.android.reading.nativeflow.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Service;
import com.icck.Elespectador.R;

import java.util.ArrayList;

import app.feed2.FeedController;
import app.ui.callbacks.ServiceLocator;
import commentmodel.CommentThread;
import comments.Comment;
import comments.CommentsState;
import commentsapi.CommentsClient;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A comment thread on screen: the header with the comment count, the comments (a FeedController
 * list) and a progress indicator over them while a request runs. Subclasses add the composer and
 * the ways out.
 */
public class BaseCommentsThreadView extends LinearLayout {
    /** The thread is shown as a list (the only mode of this edition). */
    public static final int MODE = 0;
    public static final int DEFAULT_STATE = 0;

    /** The header: how many comments the thread has. */
    public static final class ThreadHeader {
        public final TextView view;
        public int commentCount;

        ThreadHeader(TextView view) {
            this.view = view;
        }

        /** Shows {@link #commentCount}. */
        public void update() {
            view.setText(view.getResources().getQuantityString(R.plurals.comments_count, commentCount, commentCount));
        }
    }

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CommentsClient commentsClient = new CommentsClient();
    public final CommentsState commentsState = new CommentsState();
    /** The service the comments come from (the current one). */
    @Nullable public Service service = ServiceLocator.getCurrentService();
    /** The thread shown; an empty thread before the first load. */
    public CommentThread thread = new CommentThread();
    public FeedController.Options threadOptions = new FeedController.Options();
    public FeedController feedController;
    public final ThreadHeader threadHeader;
    public final RecyclerView recyclerView;
    public final ProgressBar progressView;

    public BaseCommentsThreadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView header = new TextView(context);
        header.setPadding(24, 24, 24, 24);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        threadHeader = new ThreadHeader(header);
        FrameLayout body = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        body.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        body.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        feedController = new FeedController(thread, threadOptions, service);
        recyclerView.setAdapter(feedController);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /** Shows {@code thread} in place of the one shown. */
    public void showThread(CommentThread thread) {
        this.thread = thread;
        feedController = new FeedController(thread, threadOptions, service);
        renderThread();
    }

    /** Shows {@link #thread} with its list {@link #feedController}. */
    public void renderThread() {
        commentsState.set(thread);
        threadHeader.commentCount = commentsState.count;
        threadHeader.update();
        onListCreated(feedController);
        recyclerView.setAdapter(feedController);
    }

    /**
     * Shows the conversation below a comment: its comments join the thread (the ones already shown
     * are updated in place).
     */
    public void showConversation(CommentThread conversation) {
        CommentThread merged = new CommentThread();
        merged.id = thread.id;
        merged.comments.addAll(thread.comments);
        for (Comment comment : new ArrayList<>(conversation.comments)) {
            Comment known = comment.id == null ? null : commentsState.commentsById.get(comment.id);
            if (known == null) {
                merged.comments.add(comment);
            } else {
                merged.comments.set(merged.comments.indexOf(known), comment);
            }
        }
        merged.count = Math.max(thread.count, merged.comments.size());
        showThread(merged);
    }

    /** A new list of the thread was made (subclasses listen to its rows). */
    protected void onListCreated(FeedController list) {
        // The base view has no row actions.
    }

    /** The row of {@code item} shows its comment again (its votes changed). */
    public void updateItem(FeedController.CommentItem item) {
        feedController.update(item);
    }

    /** The comment of {@code item} was deleted: its row goes, the header shows the new count. */
    public void onCommentDeleted(FeedController.FeedItem item) {
        feedController.remove(item);
        threadHeader.update();
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
