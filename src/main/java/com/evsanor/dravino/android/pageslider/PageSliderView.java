package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.Collections;
import java.util.List;

import slider.PageSliderAdapter;

/**
 * The reader's page slider: a strip of the spreads; tapping a page selects it. It is
 * filled from the table of contents ({@link #update(Newspaper)}) and redrawn when pages
 * change.
 */
public class PageSliderView extends FrameLayout {

    /** Told when the slider is shown or hidden and which page the reader picked. */
    public interface Listener {
        void onSliderStateChanged(boolean shown);

        void onPageSelected(int index);
    }

    /**
     * The slider's page state (see {@link PageSliderController}); {@code this$0} is the slider it
     * redraws when pages change (app.dispatch.DispatchRunnable kind 11).
     */
    public static class SliderController extends PageSliderController {
        public final PageSliderView this$0;

        public SliderController(PageSliderView view) {
            this.this$0 = view;
        }
    }

    /** The view the slider's updates are posted to. */
    public final View contentView;
    public final RecyclerView pagesRecyclerView;
    public final SliderController controller = new SliderController(this);
    private Listener listener;
    private Newspaper newspaper;

    public PageSliderView(@NonNull Context context) {
        this(context, null);
    }

    public PageSliderView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        pagesRecyclerView = new RecyclerView(context);
        pagesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(pagesRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = pagesRecyclerView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the pages of {@code newspaper} (its table of contents; none before it is read). */
    public void update(Newspaper newspaper) {
        this.newspaper = newspaper;
        ArticleStore store = newspaper == null ? null : newspaper.articleStore;
        List<ArticleSection> pages = store == null ? Collections.<ArticleSection>emptyList() : store.getSections();
        pagesRecyclerView.setAdapter(new PageSliderAdapter(pages, index -> {
            if (listener != null) {
                listener.onPageSelected(index);
            }
        }));
    }

    /** Reads the pages of the current issue again. */
    public void update() {
        update(newspaper);
    }

    /** Redraws the spreads shown. */
    public void refresh() {
        RecyclerView.Adapter<?> adapter = pagesRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasPages() {
        RecyclerView.Adapter<?> adapter = pagesRecyclerView.getAdapter();
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && listener != null) {
            listener.onSliderStateChanged(visibility == VISIBLE);
        }
    }
}
