/*
 * One object serves both the tags panel and the tags list. Selecting a tag wraps it in a
 * HomeFeedSection and reports it as the selected section. Search text changes are forwarded as tag
 * searches. kind only chooses a switch branch, and both branches make the same call.
 */
package app.social;

import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;

import articles.ArticleEvent;
import kotlin.jvm.internal.Intrinsics;
import app.reading.listeners.FlowEventListener;
import tags.TagsAdapter;

public final class TagsPanelListener implements TagsPanel.TagsListener, TagsAdapter.Listener {

    public final int kind;
    public final FlowEventListener listener;

    public TagsPanelListener(FlowEventListener flowEventListener, int kind) {
        this.kind = kind;
        // Both paths store the same listener, so kind has no effect on construction.
        if (kind != 1) {
            this.listener = flowEventListener;
        } else {
            this.listener = flowEventListener;
        }
    }

    @Override
    public void onTagSelected(ArticleEvent tag) {
        switch (this.kind) {
            case 0:
                FlowEventListener listener = this.listener;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                listener.onSectionSelected(new HomeFeedSection(tag));
                return;
            default:
                FlowEventListener listener2 = this.listener;
                int viewType = ArticleFlowArticleViewHolder.VIEW_TYPE_ARTICLE;
                Intrinsics.checkNotNullParameter(listener2, "$listener");
                listener2.onSectionSelected(new HomeFeedSection(tag));
                return;
        }
    }

    @Override
    public void onQueryChanged(String str) {
        // The query is forwarded as given, and the listener is not checked here as it is in
        // onTagSelected.
        this.listener.onTagSearch(str);
    }
}
