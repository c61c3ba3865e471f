package app.feed2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Service;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.Dimens;
import commentmodel.CommentThread;
import comments.Comment;

/**
 * The list of a comment thread (the comments view's adapter): one row per comment, replies
 * indented under the comment they answer. A row shows the author, the text, the score and the
 * actions (reply, vote up, vote down); the actions go to the {@link ItemListener}.
 */
public class FeedController extends RecyclerView.Adapter<FeedController.ViewHolder> {

    /** A row of the thread. */
    public static class FeedItem {
        public final Comment comment;

        public FeedItem(Comment comment) {
            this.comment = comment;
        }
    }

    /** A comment row; {@code depth} 1 for a reply. */
    public static class CommentItem extends FeedItem {
        public final int depth;

        public CommentItem(Comment comment, int depth) {
            super(comment);
            this.depth = depth;
        }
    }

    /** A vote on a comment: 1 up, -1 down, 0 takes it back (queued as a VoteTask while offline). */
    public static class VoteRequest {
        public final Comment comment;
        public final int vote;

        public VoteRequest(Comment comment, int vote) {
            this.comment = comment;
            this.vote = vote;
        }
    }

    /** How the thread is shown. */
    public static class Options {
        /** Newest comments first. */
        public boolean newestFirst;
        /** Replies are shown under their comment. */
        public boolean showReplies = true;
    }

    /** What a row's actions ask for. */
    public interface ItemListener {
        void onReply(CommentItem item);

        void onVote(CommentItem item, VoteRequest vote);

        void onProfile(CommentItem item);
    }

    /** A comment row's views. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView authorView;
        /** The comment's text. */
        public final TextView descriptionView;
        /** Shown until the text is set. */
        public final ProgressBar loadingView;
        public final TextView scoreView;
        public final Button replyButton;
        public final Button upButton;
        public final Button downButton;

        public ViewHolder(LinearLayout row) {
            super(row);
            Context context = row.getContext();
            authorView = new TextView(context);
            authorView.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(authorView);
            loadingView = new ProgressBar(context);
            row.addView(loadingView);
            descriptionView = new TextView(context);
            row.addView(descriptionView);
            LinearLayout actions = new LinearLayout(context);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            scoreView = new TextView(context);
            actions.addView(scoreView);
            replyButton = new Button(context);
            replyButton.setText(R.string.comments_reply);
            actions.addView(replyButton);
            upButton = new Button(context);
            upButton.setText("+");
            actions.addView(upButton);
            downButton = new Button(context);
            downButton.setText("-");
            actions.addView(downButton);
            row.addView(actions);
        }
    }

    public final CommentThread thread;
    public final Options options;
    public final Service service;
    public final List<CommentItem> items = new ArrayList<>();
    @Nullable public ItemListener listener;

    public FeedController(CommentThread thread, Options options, Service service) {
        this.thread = thread;
        this.options = options != null ? options : new Options();
        this.service = service;
        buildItems();
    }

    /** The rows of the thread: each comment followed by its replies (when they are shown). */
    private void buildItems() {
        List<Comment> roots = new ArrayList<>();
        for (Comment comment : thread.comments) {
            if (comment.parentId == null || comment.parentId.isEmpty()) {
                roots.add(comment);
            }
        }
        if (options.newestFirst) {
            java.util.Collections.reverse(roots);
        }
        for (Comment root : roots) {
            items.add(new CommentItem(root, 0));
            if (!options.showReplies) {
                continue;
            }
            for (Comment comment : thread.comments) {
                if (root.id != null && root.id.equals(comment.parentId)) {
                    items.add(new CommentItem(comment, 1));
                }
            }
        }
    }

    /** The row of {@code comment}'s item, or -1. */
    public int indexOf(FeedItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).comment == item.comment) {
                return i;
            }
        }
        return -1;
    }

    /** The row of {@code item} shows its comment again. */
    public void update(FeedItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /** Takes the row of {@code item} (and the rows of its replies) out. */
    public void remove(FeedItem item) {
        int index = indexOf(item);
        if (index < 0) {
            return;
        }
        items.remove(index);
        int removed = 1;
        String id = item.comment.id;
        while (index < items.size() && id != null && id.equals(items.get(index).comment.parentId)) {
            items.remove(index);
            removed++;
        }
        notifyItemRangeRemoved(index, removed);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CommentItem item = items.get(position);
        Comment comment = item.comment;
        int padding = Dimens.dp(8);
        holder.itemView.setPadding(padding + item.depth * Dimens.dp(24), padding, padding, padding);
        holder.authorView.setText(comment.author);
        holder.authorView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onProfile(item);
            }
        });
        holder.descriptionView.setText(comment.text);
        holder.loadingView.setVisibility(comment.text == null ? View.VISIBLE : View.GONE);
        holder.scoreView.setText(String.valueOf(comment.voteCount));
        holder.replyButton.setVisibility(item.depth == 0 ? View.VISIBLE : View.GONE);
        holder.replyButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReply(item);
            }
        });
        holder.upButton.setSelected(comment.myVote > 0);
        holder.upButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVote(item, new VoteRequest(comment, comment.myVote > 0 ? 0 : 1));
            }
        });
        holder.downButton.setSelected(comment.myVote < 0);
        holder.downButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVote(item, new VoteRequest(comment, comment.myVote < 0 ? 0 : -1));
            }
        });
    }
}
