package com.evsanor.dravino.android.reading.nativeflow.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;

import comments.Opinion;

/**
 * The composer of a comment that takes a side in an opinion: the comment composer with the opinion
 * shown above the text. The opinion arrives as message {@link #MSG_OPINION} (DispatchingCallback's
 * opinion consumer); it is sent with the comment. The opinion row is hidden until it is shown
 * (DispatchRunnable kind 13).
 */
@SuppressLint("ViewConstructor")
public class AddOpinionView extends AddCommentView {
    /** Carries the opinion the comment is about (obj: an Opinion). */
    public static final int MSG_OPINION = 100006;

    /** The opinion row above the composer. */
    public final TextView opinionContainer;

    public AddOpinionView(Context context, Service service, @Nullable String issueId, @Nullable String articleId) {
        super(context, service, issueId, articleId);
        opinionContainer = new TextView(context);
        opinionContainer.setVisibility(View.GONE);
        addView(opinionContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMessage(Message msg) {
        if (msg.what == MSG_OPINION && msg.obj instanceof Opinion) {
            Opinion opinion = (Opinion) msg.obj;
            opinionId = opinion.id;
            opinionText = opinion.text;
            opinionContainer.setText(opinion.text);
            opinionContainer.setVisibility(View.VISIBLE);
        }
    }
}
