package app.social;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.reading.listeners.FlowEventListener;
import articles.ArticleEvent;
import blocks.InterestsItem;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/**
 * The home feed's interests section (view type 25, layout article_homefeed_section_interests): the
 * reader's interests side by side (InterestsAdapter); a tapped one opens its section through
 * {@link #listener} (app.ui.click.TaggedClickListener kind 24).
 */
public class InterestsViewHolder extends PlaceholderViewHolder<ArticleItem> {

    /** Two interests are the same when their ids are; they look the same when name and score are. */
    public static final DiffUtil.ItemCallback<ArticleEvent> DIFF_CALLBACK = new DiffUtil.ItemCallback<ArticleEvent>() {
        @Override
        public boolean areItemsTheSame(@NonNull ArticleEvent oldItem, @NonNull ArticleEvent newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull ArticleEvent oldItem, @NonNull ArticleEvent newItem) {
            return oldItem.score == newItem.score
                    && (oldItem.name == null ? newItem.name == null : oldItem.name.equals(newItem.name));
        }
    };

    public final RecyclerView recyclerView;
    /** Where a tapped interest goes; null until bound. */
    public FlowEventListener listener;

    public InterestsViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.interests_list);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        this.listener = listener;
        List<ArticleEvent> interests = new ArrayList<>();
        if (item instanceof InterestsItem) {
            for (Object interest : ((InterestsItem) item).interests) {
                if (interest instanceof ArticleEvent) {
                    interests.add((ArticleEvent) interest);
                } else if (interest instanceof JsonObject) {
                    interests.add(toInterest((JsonObject) interest));
                }
            }
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof InterestsAdapter) {
            ((InterestsAdapter) adapter).submitList(interests);
        }
    }

    @Override
    public void unbind() {
        listener = null;
    }

    /** An interest as the tags request sends it: "id", "name" and "score" (absent: 0, none, 0). */
    static ArticleEvent toInterest(JsonObject json) {
        JsonElement id = json.get("id");
        JsonElement name = json.get("name");
        JsonElement score = json.get("score");
        return new ArticleEvent(
                id == null || id.isJsonNull() ? 0 : id.getAsInt(),
                name == null || name.isJsonNull() ? null : name.getAsString(),
                score == null || score.isJsonNull() ? 0 : score.getAsDouble());
    }
}
