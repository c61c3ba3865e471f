package com.evsanor.dravino.android.reading.nativeflow.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.CommentRequests;
import com.google.gson.JsonArray;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.comments.CommentAttachment;
import app.ui.CallbackDispatcher;
import app.ui.Dimens;
import app.ui.dispatch.ClickActionListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The comment composer under an article (or under a comment, for a reply): the text, the attached
 * images and the send button. Sending goes through the comments API (CommentRequests.post); the
 * messages of {@link #handler} end a send or an upload ({@link #MSG_DONE}) and ask for a send
 * ({@link #MSG_SUBMIT}).
 */
@SuppressLint("ViewConstructor")
public class AddCommentView extends LinearLayout {
    public static final int DEFAULT_MODE = 0;
    /** A send or an image upload has ended (well or not): the progress goes away. */
    public static final int MSG_DONE = 200005;
    /** Send the comment (the send button, once the text is valid). */
    public static final int MSG_SUBMIT = 200008;

    public final Service service;
    @Nullable public final String issueId;
    @Nullable public final String articleId;
    /** The comment this one answers, or null for a comment on the article. */
    @Nullable public String parentCommentId;

    public final EditText editText;
    public final Button submitButton;
    public final ProgressBar progressView;
    /** The row of attached images (one frame per image, holding the image and its remove button). */
    public final LinearLayout attachmentsContainer;
    /** {@link #attachmentsContainer} under the name the upload callback uses. */
    public final LinearLayout attachmentsView;
    public final List<CommentAttachment> attachments = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The opinion the comment takes a side in (AddOpinionView), sent with it; null: none. */
    @Nullable protected String opinionText;
    @Nullable protected String opinionId;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DONE) {
                progressView.setVisibility(View.GONE);
                submitButton.setEnabled(true);
            } else if (msg.what == MSG_SUBMIT) {
                app.auth.ActionGuard.runGuarded(getContext(), new app.comments.CommentViewAction(AddCommentView.this, 1));
            } else {
                onMessage(msg);
            }
        }
    };

    public AddCommentView(Context context, Service service, @Nullable String issueId, @Nullable String articleId) {
        super(context);
        this.service = service;
        this.issueId = issueId;
        this.articleId = articleId;
        setOrientation(VERTICAL);

        attachmentsContainer = new LinearLayout(context);
        attachmentsContainer.setOrientation(HORIZONTAL);
        attachmentsContainer.setVisibility(View.GONE);
        attachmentsView = attachmentsContainer;
        addView(attachmentsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint(R.string.add_comment_hint);
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        row.addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        submitButton = new Button(context);
        submitButton.setText(R.string.add_comment_send);
        submitButton.setOnClickListener(v -> {
            if (isValid()) {
                handler.sendEmptyMessage(MSG_SUBMIT);
            }
        });
        row.addView(submitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** There is text to send. */
    public boolean isValid() {
        return !TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /** There is text to send and no send is running. */
    public boolean canSubmit() {
        return isValid() && progressView.getVisibility() != View.VISIBLE;
    }

    /**
     * Sends the comment with its attachments; on success the composer is emptied. Offline, or when
     * the server can't be reached, the comment is kept (pending.PostCommentTask) and sent once the
     * device is online again (offline.CommentSender, app.ui.CallbackDispatcher kind 16).
     */
    public void submit() {
        if (!canSubmit()) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        String attachmentsJson = null;
        if (!attachments.isEmpty()) {
            JsonArray array = new JsonArray();
            for (CommentAttachment attachment : attachments) {
                array.add(attachment.json);
            }
            attachmentsJson = array.toString();
        }
        String text = editText.getText().toString().trim();
        if (!app.util.NetworkState.isOnline()) {
            keep(text, attachmentsJson);
            return;
        }
        String sentAttachments = attachmentsJson;
        CallbackDispatcher failed = new CallbackDispatcher(this);
        disposables.add(CommentRequests.post(service, "comment", issueId, parentCommentId, articleId, null,
                text, opinionText, opinionId, attachmentsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posted -> clear(), error -> {
                    if (error instanceof java.io.IOException) {
                        keep(text, sentAttachments);
                    } else {
                        failed.accept(error);
                    }
                }));
    }

    /** The comment is kept to be sent later (see {@link #submit}); the composer is emptied. */
    private void keep(String text, @Nullable String attachmentsJson) {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("method", "comment");
        params.addProperty("issue_id", issueId);
        params.addProperty("article_id", articleId);
        params.addProperty("parent_comment_id", parentCommentId);
        params.addProperty("text", text);
        params.addProperty("opinion_text", opinionText);
        params.addProperty("opinion_id", opinionId);
        params.addProperty("attachments", attachmentsJson);
        tasks.TaskStore.add(service, new pending.PostCommentTask(params));
        clear();
    }

    private void clear() {
        editText.setText("");
        attachments.clear();
        attachmentsContainer.removeAllViews();
        attachmentsContainer.setVisibility(View.GONE);
        handler.sendEmptyMessage(MSG_DONE);
    }

    /**
     * The view of one attachment: an image in a frame with a remove button. The frame is what goes
     * into {@code container}; the image is returned for loading.
     */
    public ImageView createAttachmentView(CommentAttachment attachment, ViewGroup container) {
        int size = Dimens.dp(72);
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.setLayoutParams(new LayoutParams(size, size));
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageButton remove = new ImageButton(container.getContext());
        remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        remove.setOnClickListener(new ClickActionListener(this, frame, attachment));
        frame.addView(remove, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return image;
    }

    /** Attaches the picked image {@code uri} to the comment (sent with it). */
    public void attachImage(android.net.Uri uri) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("localUri", uri.toString());
        CommentAttachment attachment = new CommentAttachment(json, uri);
        attachments.add(attachment);
        ImageView image = createAttachmentView(attachment, attachmentsContainer);
        attachmentsContainer.addView((View) image.getParent());
        attachmentsContainer.setVisibility(View.VISIBLE);
        image.setImageURI(uri);
    }

    /** A message of {@link #handler} other than a send or its end (subclasses handle their own). */
    protected void onMessage(Message msg) {
        // A plain composer has no other messages.
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
