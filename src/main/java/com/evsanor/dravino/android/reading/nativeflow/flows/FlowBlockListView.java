package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowConfig;

import com.icck.Elespectador.R;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import layout.ArticleLayoutManager;
import reader.ReaderSettings;

/**
 * Base of the reading flow's list screens (home feed, category, bookmarks, profile, issue text):
 * a vertical list of blocks whose events go to the flow's listener.
 */
public class FlowBlockListView extends FrameLayout {
    public final RecyclerView recyclerView;
    /** Receives the list's events; null until the flow attaches one. */
    public FlowEventListener listener;
    /** The flow this screen is part of; null for a screen shown on its own. */
    public NativeSmartFlow smartFlow;
    /** What the screen shows; null for a screen shown on its own. */
    public SmartFlowConfig.ContentType contentType;
    /** Tracks what the reader reads on this screen; may be null. */
    public ReadingTracker readingTracker;
    /** Sizes of the screen's article previews; may be null. */
    public ArticleLayoutManager articleLayoutManager;
    /** The screen's toolbar, inflated from {@link #getToolbarViewId()}; null for a screen without one. */
    public View toolbar;
    /** The toolbar's search button, set by {@link #initToolbar()}; null when the toolbar has none. */
    public View searchView;
    /** The toolbar's navigation menu button, set by {@link #initToolbar()}; null when the toolbar has none. */
    public View menuNav;
    /** The text shown instead of the list when there is nothing to show (hidden at first). */
    public final TextView emptyView;
    /** The popup of the navigation menu's entries (menuNav); its entries dismiss it once picked. */
    public final PopupWindow menuPopup;
    /** The list's adapter; set by the subclass that builds the list (TextViewFeedView, HomeFeedView ...). */
    public app.feed2.FeedAdapter adapter;
    /** Where the toolbar's back goes (ToolbarClickListener kind 0): the flow this screen is part of; null on its own. */
    public NativeSmartFlow navigator;
    /** The toolbar's pop-up shown now (MenuClickListener's navigation menu); null until one is made. */
    public app.home.ThemedListPopupWindow popupWindow;
    /** The dialog the screen shows now (a menu opened from its toolbar); null while none is. */
    public android.app.Dialog dialog;
    /** Where the list is scrolled to (FlowScrollConsumer scrolls only forward from there). */
    public final ScrollHelper scrollHelper = new ScrollHelper();
    /** A pick in the navigation menu (MenuClickListener's pop-up): the entry runs, then the menu closes. */
    public final android.widget.AdapterView.OnItemClickListener menuItemClickListener = (parent, view, position, id) -> {
        Object entry = parent.getItemAtPosition(position);
        if (entry instanceof menu.ItemAdapter) {
            ((menu.ItemAdapter) entry).performClick(view, position);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    };

    public FlowBlockListView(Context context) {
        this(context, null);
    }

    /** A screen of a smart flow: it lives in the flow's frame and reports to the flow's listener. */
    public FlowBlockListView(NativeSmartFlow smartFlow, SmartFlowConfig.ContentType contentType,
            FlowEventListener listener, ReadingTracker readingTracker, ArticleLayoutManager articleLayoutManager) {
        this(smartFlow.getContext(), null);
        this.smartFlow = smartFlow;
        this.navigator = smartFlow;
        this.contentType = contentType;
        this.listener = listener;
        this.readingTracker = readingTracker;
        this.articleLayoutManager = articleLayoutManager;
    }

    public FlowBlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setId(R.id.empty_data_placeholder);
        emptyView.setGravity(android.view.Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuPopup = new PopupWindow(context);
        menuPopup.setFocusable(true);
        int toolbarId = getToolbarViewId();
        if (toolbarId != 0) {
            toolbar = LayoutInflater.from(context).inflate(toolbarId, this, false);
            addView(toolbar);
        }
        app.events.EventBus.register(this);
    }

    /** An article's bookmark changed (the collections dialog saved it): its rows here show its new state. */
    public void onEvent(articles.ArticleBookmarkEvent event) {
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getArticleAt(i) == event.article) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The layout of this screen's toolbar, or 0 for none. Called from the constructor, so an
     * override must return a constant.
     */
    public int getToolbarViewId() {
        return 0;
    }

    /**
     * Finds the toolbar's shared buttons (search, navigation menu) once the subclass has set up
     * its own toolbar views; both stay null when the toolbar has no such view.
     */
    public void initToolbar() {
        if (toolbar == null) {
            return;
        }
        searchView = toolbar.findViewById(R.id.toolbar_search);
        menuNav = toolbar.findViewById(R.id.toolbar_menu_nav);
        // The list starts below the toolbar once the toolbar has been measured.
        toolbar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = bottom - top;
            if (recyclerView.getPaddingTop() != height) {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), height, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                recyclerView.setClipToPadding(false);
            }
        });
    }

    /** Loads the list's content again from the feed's first page (the "reload" button). */
    public void reloadContent() {
        if (adapter != null) {
            adapter.clearItems();
            adapter.reload(true);
        }
    }

    /** True when the device can read text aloud (a text-to-speech engine is installed). */
    public boolean isListenAvailable() {
        Intent check = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        return check.resolveActivity(getContext().getPackageManager()) != null;
    }

    /**
     * The reader's mode picked on this screen (ViewModeClickListener, MenuClickListener kind 0, the issue's listen
     * button): Radio reads the flow's issue aloud (the radio screen over the reader); PageView and PageSlider go back
     * from the list to the issue's pages (with the page slider under them).
     */
    public void setViewMode(ReaderSettings.Mode mode) {
        if (smartFlow == null) {
            return;
        }
        if (mode != ReaderSettings.Mode.Radio) {
            smartFlow.hide();
        } else if (smartFlow.issue != null && getContext() instanceof androidx.fragment.app.FragmentActivity) {
            app.radio.ui.RadioFragment.show((androidx.fragment.app.FragmentActivity) getContext(), smartFlow.issue.issueId);
        }
    }

    /** The entries of the screen's navigation menu (MenuClickListener); none unless a screen gives some. */
    public java.util.List<menu.ItemAdapter> getMenuNavItems() {
        return new java.util.ArrayList<>();
    }

    /** The list's scroll position. */
    public final class ScrollHelper {
        /** The adapter position of the first row shown; -1 when none is (or the list has no linear layout). */
        public int getFirstVisiblePosition() {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            return layoutManager instanceof LinearLayoutManager
                    ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : -1;
        }
    }
}
