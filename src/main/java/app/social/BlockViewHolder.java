/*
 * Builds a block header row: create inflates the header layout for a parent, the constructor finds
 * both text views once, and each bind fills them for the item. The title is always set, while the
 * description comes only from an InterestsHeaderItem.
 */
package app.social;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feeditems.ArticleSections;
import layout.ArticleLayoutManager;
import sections.InterestsHeaderItem;

/**
 * The header of a feed's block (view type 15, the home feed's recommended interests,
 * sections.InterestsHeaderItem): the block's title and the line describing it (hidden when it has none).
 */
public class BlockViewHolder extends PlaceholderViewHolder<ArticleSections> {
    /**
     * bind uses both views without a null check, so the inflated layout must contain both ids.
     */
    public final TextView titleView;
    public final TextView descriptionView;

    public BlockViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.block_header_title);
        descriptionView = itemView.findViewById(R.id.block_header_description);
    }

    public static BlockViewHolder create(ViewGroup parent) {
        // Passing the parent gives the inflated root layout params from it; false leaves attaching
        // it to the caller.
        return new BlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.block_header, parent, false));
    }

    @Override
    public void bind(Service service, ArticleSections item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        titleView.setText(item.title);
        // Any other ArticleSections kind gets null here, which clears and hides the line.
        String description = item instanceof InterestsHeaderItem ? ((InterestsHeaderItem) item).description : null;
        descriptionView.setText(description);
        // Visibility is set on every bind because a reused row may still show the state of an
        // earlier item.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }
}
