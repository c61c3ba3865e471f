package app.reading.listeners;

import android.view.View;

import blocks.BlockAdapter;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import feeditems.ArticleSections;

import java.util.Date;

/**
 * Callbacks for selecting or scheduling a block, each given the view involved.
 */
public interface ItemActionListener extends FlowEventListener {
    void onItemScheduled(BlockAdapter.Block block, View view, String str, String str2, Date date);

    void onItemSelected(BlockAdapter.Block block, View view);

    /**
     * A section header's title was tapped (app.social.SectionClickListener mode 0): the flow shows
     * that section, as when it is picked from the section list.
     */
    default void onSectionClick(ArticleSections.SectionType sectionType, String title, String slug, String locale, Integer sortOrder) {
        HomeFeedSection section = new HomeFeedSection(title, slug);
        section.locale = locale;
        section.sortOrder = sortOrder;
        onSectionSelected(section);
    }

    /** A section header's "more" was tapped (SectionClickListener mode 1): the whole section, by its id. */
    default void onSectionMoreClick(ArticleSections.SectionType sectionType, String sectionId) {
        onSectionClick(sectionType, null, sectionId, null, null);
    }
}
