package app.social;

import android.view.View;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/**
 * The end of a home feed section's cards (view type 11, layout article_homefeed_section_continue):
 * its button opens the whole section given ({@link FlowEventListener#openSection}); without a
 * section (or a listener) the button does not show.
 */
public class HomeFeedSectionContinueViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public final View continueButton;
    @Nullable
    public final HomeFeedSection section;

    public HomeFeedSectionContinueViewHolder(View itemView, @Nullable HomeFeedSection section) {
        super(itemView);
        this.section = section;
        continueButton = itemView.findViewById(R.id.section_continue);
    }

    @Override
    public void bind(Service service, ArticleItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        final HomeFeedSection open = section;
        continueButton.setVisibility(open != null && listener != null ? View.VISIBLE : View.GONE);
        continueButton.setOnClickListener(open == null || listener == null ? null : v -> listener.openSection(open));
    }

    @Override
    public void unbind() {
        continueButton.setOnClickListener(null);
    }
}
