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

import app.feed.FeedItem;
import app.reading.listeners.FlowEventListener;
import articles.ArticleEvent;
import blocks.InterestsItem;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/**
 * The home feed's interests section (view type 25, layout article_homefeed_section_interests): the
 * reader's interests side by side (InterestAdapter, which names this holder InterestCallback); a
 * tapped one opens its section through {@link #listener} (app.ui.click.TaggedClickListener kind 24).
 */
public class InterestsViewHolder extends PlaceholderViewHolder<ArticleItem> {

    /** Two interests are the same when their ids are; they look the same when name and image are. */
    public static final DiffUtil.ItemCallback<FeedItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<FeedItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull FeedItem oldItem, @NonNull FeedItem newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull FeedItem oldItem, @NonNull FeedItem newItem) {
            return java.util.Objects.equals(oldItem.name, newItem.name)
                    && java.util.Objects.equals(oldItem.image, newItem.image);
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
        List<FeedItem> interests = new ArrayList<>();
        if (item instanceof InterestsItem) {
            for (Object interest : ((InterestsItem) item).interests) {
                if (interest instanceof FeedItem) {
                    interests.add((FeedItem) interest);
                } else if (interest instanceof ArticleEvent) {
                    FeedItem cell = new FeedItem();
                    cell.id = ((ArticleEvent) interest).id;
                    cell.name = ((ArticleEvent) interest).name;
                    interests.add(cell);
                } else if (interest instanceof JsonObject) {
                    interests.add(toInterest((JsonObject) interest));
                }
            }
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof InterestAdapter) {
            ((InterestAdapter) adapter).submitList(interests);
        }
    }

    @Override
    public void unbind() {
        listener = null;
    }

    /** An interest as the tags request sends it: "id", "name" and "image" (absent: 0, none, none). */
    static FeedItem toInterest(JsonObject json) {
        JsonElement id = json.get("id");
        JsonElement name = json.get("name");
        JsonElement image = json.get("image");
        FeedItem cell = new FeedItem();
        cell.id = id == null || id.isJsonNull() ? 0 : id.getAsInt();
        cell.name = name == null || name.isJsonNull() ? null : name.getAsString();
        cell.image = image == null || image.isJsonNull() ? null : image.getAsString();
        return cell;
    }
}
