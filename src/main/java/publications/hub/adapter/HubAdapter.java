package publications.hub.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;

import app.hub.items.RssSectionItem;
import app.publication.PublicationData;
import feed.ArticleItem;

/**
 * The rows of the publications hub (HubScreenController): the title row (the hub's title or, for
 * a single title, that title), the latest issues, the hub's feed section (an {@link RssSectionItem}
 * at position 2 when the hub has a feed) and the hub's publications, each followed by its section of
 * latest issues when they were loaded one title at a time. The rows are built from
 * {@link #publicationData} by {@link #rebuild}; HubDataObserver copies new data into it and rebuilds.
 * A tap on a row goes to {@link #listener} with the row's view, whose tag is the {@link Row}.
 */
public final class HubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of a tap on a row (the row's view; its tag is the Row). */
    public interface ClickListener {
        void onClick(View view);
    }

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ISSUE = 1;
    public static final int TYPE_FEED = 2;
    public static final int TYPE_PUBLICATION = 3;

    /** One row: its type and what it shows (a feed section as {@link #content}, an issue or title as {@link #newspaper}). */
    public static final class Row {
        public final int type;
        public final ArticleItem content;
        public final HubItem.Newspaper newspaper;

        public Row(int type, ArticleItem content, HubItem.Newspaper newspaper) {
            this.type = type;
            this.content = content;
            this.newspaper = newspaper;
        }
    }

    /** The hub's data the rows show; updated in place (copyFrom). */
    public final PublicationData publicationData = new PublicationData();
    public final List<Row> items = new ArrayList<>();
    /** The hub shows a single title: only its title row changes with new data. */
    public boolean singleTitle;
    /** The position of the title row. */
    public final int titleItemIndex = 0;
    /** The hub's feed comes from one publication (its feed section shows no source labels). */
    public boolean singlePublication;
    /** The hub has a feed section. */
    public final boolean hasFeed;
    public ClickListener listener;

    public HubAdapter(boolean hasFeed, boolean singleTitle, ClickListener listener) {
        this.hasFeed = hasFeed;
        this.singleTitle = singleTitle;
        this.listener = listener;
        rebuild();
    }

    /** Builds the rows from {@link #publicationData}: title, latest issues, feed section, publications. */
    public void rebuild() {
        items.clear();
        items.add(new Row(TYPE_TITLE, null, null));
        if (publicationData.issues != null) {
            for (HubItem.Newspaper issue : publicationData.issues) {
                items.add(new Row(TYPE_ISSUE, null, issue));
            }
        }
        if (hasFeed) {
            RssSectionItem feed = new RssSectionItem(true);
            feed.singlePublication = singlePublication;
            // the feed section stands at position 2 when the hub has one issue row or fewer
            items.add(Math.min(2, items.size()), new Row(TYPE_FEED, feed, null));
        }
        if (publicationData.newspapers != null) {
            for (HubItem.Newspaper newspaper : publicationData.newspapers) {
                items.add(new Row(TYPE_PUBLICATION, null, newspaper));
                // The title's section: its latest issues, as loaded for it (PublicationViewModel.handleCatalogResult).
                List<HubItem.Newspaper> latest = publicationData.latestIssues.get(newspaper.getNewspaper().cid);
                if (latest != null) {
                    for (HubItem.Newspaper issue : latest) {
                        items.add(new Row(TYPE_ISSUE, null, issue));
                    }
                }
            }
        }
    }

    public Row getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(viewType == TYPE_TITLE ? 22 : 16);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = items.get(position);
        TextView text = (TextView) holder.itemView;
        text.setTag(row);
        switch (row.type) {
            case TYPE_TITLE:
                text.setText(publicationData.filter != null ? publicationData.filter.title : "");
                break;
            case TYPE_FEED:
                text.setText(((RssSectionItem) row.content).title);
                break;
            case TYPE_ISSUE: {
                // An issue of a title's section: its date (the section's header names the title).
                CatalogItem item = row.newspaper.getNewspaper();
                text.setText(item.getDate() == null ? item.getTitle()
                        : java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(item.getDate()));
                break;
            }
            default: {
                CatalogItem item = row.newspaper.getNewspaper();
                text.setText(item.getTitle());
            }
        }
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
