package app.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import app.reading.listeners.FlowEventListener;
import app.reading.listeners.ItemActionListener;
import ep.odyssey.ReadingTracker;
import feeditems.ArticleSections;
import layout.ArticleLayoutManager;

/**
 * A section's header row in a feed (view type 1): the section title, the "more" action and a
 * bookmark mark that some lists hide; sectionTitle/sectionId are what SectionClickListener hands
 * on. Subclasses bind their own header kinds.
 */
public class ArticleCellHolder extends PlaceholderViewHolder<ArticleSections> {
    public static final int VIEW_TYPE = 1;

    public final TextView titleView;
    public final ImageView actionView;
    public final View bookmarkView;
    /** The title shown, handed to the listener when the title is clicked. */
    public String sectionTitle;
    /** The section's id, handed to the listener when "more" is clicked. */
    public String sectionId;

    public ArticleCellHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.section_header_title);
        actionView = itemView.findViewById(R.id.section_header_action);
        bookmarkView = itemView.findViewById(R.id.section_header_bookmark);
    }

    public static ArticleCellHolder create(ViewGroup parent) {
        return new ArticleCellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header, parent, false));
    }

    @Override
    public void bind(Service service, ArticleSections model, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        sectionId = model.sectionType.name();
        bindHeader(model.title, listener);
        // The title opens the section and "more" the rest of it (SectionClickListener modes 0 and 1);
        // those calls are ItemActionListener's, so only such a listener gets them.
        if (listener instanceof ItemActionListener) {
            titleView.setOnClickListener(new SectionClickListener(listener, model.sectionType, this, 0));
            actionView.setOnClickListener(new SectionClickListener(listener, model.sectionType, this, 1));
        }
    }

    /** Shows the header's title (a null title shows none). */
    public void bindHeader(String title, FlowEventListener listener) {
        sectionTitle = title;
        titleView.setText(title);
    }

    /** Whether the bookmark mark takes taps. */
    public void setBookmarkEnabled(boolean enabled) {
        bookmarkView.setEnabled(enabled);
        bookmarkView.setClickable(enabled);
    }

    /** The action's icon; 0 hides the action. */
    public void setActionIcon(int iconRes) {
        if (iconRes == 0) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setImageResource(iconRes);
            actionView.setVisibility(View.VISIBLE);
        }
    }
}
