package com.evsanor.dravino.android.documents;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.core.ReadingPrefs;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.DocumentItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.icck.Elespectador.R;

import app.articles.Article;
import app.callbacks3.CallbackDispatcher;
import app.documentreader.DeferredActionRunnable;
import app.injection.AppContext;
import ep.odyssey.ReadingTracker;
import events.ReaderEvent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * The reader of a document (a DocumentItem of the library: a publication read and downloaded as one file).
 * It opens the item whose issue id the intent carries ({@link #EXTRA_ISSUE_ID}) and shows one page at a
 * time, either as printed (the page view: {@link #renderView}) or as the text of the page's articles (the
 * text view); which one is kept per title in the reader settings. Its title bar shows the item and the page;
 * the reader's events (app.callbacks3.CallbackDispatcher kind 1, posted by its toolbar's buttons) show the title,
 * open the page slider and switch the view, and the page slider and downloads (app.documentreader) move it to a
 * page, mark it busy and keep the page read in the library item (its reading state). A link to a document the
 * library holds opens it (deeplink.DeepLinkRouter.createReaderIntent).
 */
public class DocumentReaderActivity extends AppCompatActivity {
    /** The class's default marker (read by app.callbacks3.CallbackDispatcher before it handles an event). */
    public static final int DEFAULT_VALUE = 0;
    /** The intent extra naming the item to read: its issue id in the library. */
    public static final String EXTRA_ISSUE_ID = "issue_id";

    /** The item read. */
    public DocumentItem mItem;
    /** The reader settings (page view or text view per title). */
    public ReadingPrefs readerSettings;
    /** The storage error shown while the item's file can't be read; kept to be shown again. */
    public Dialog errorDialog;
    /** A change of the item's load state is being handled. */
    public boolean isUpdating;
    /** The index of the page shown (0-based). */
    public int pageIndex;
    /** A page is shown and nothing (the page slider, a load) covers it. */
    public boolean readerReady;
    /** Reads the item's pages from its file; null until the item is opened. */
    public ReadingTracker readingTracker;
    /** The page as printed. */
    public BaseRenderView renderView;

    /** The reader's events, posted by its toolbar's buttons. */
    public final PublishSubject<ReaderEvent> events = PublishSubject.create();
    /** Opens the page slider (ReaderEvent PageSlider). */
    public ImageView pagesButton;
    /** Switches between the page view and the text view (ReaderEvent PageMode). */
    public ImageView modeButton;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Toolbar toolbar;
    private ScrollView textScroll;
    private TextView textView;
    private ProgressBar progressBar;
    private boolean pageViewMode = true;
    private boolean busy;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readerSettings = AppContext.getInstance().getReaderSettings();
        String issueId = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_ISSUE_ID);
        Newspaper item = issueId == null ? null : AppContext.getInstance().myLibrary.findIssue(issueId);
        if (!(item instanceof DocumentItem)) {
            finish();
            return;
        }
        mItem = (DocumentItem) item;
        pageIndex = Math.max(0, mItem.getCurrentPage());
        readingTracker = new ReadingTracker(mItem, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        // The toolbar's buttons post the reader's events (app.callbacks3.CallbackDispatcher kind 1): the page slider
        // (app.documentreader.PageSliderListener in a drop-down) and the page/text switch.
        disposables.add(events.subscribe(new CallbackDispatcher(this)));
        pagesButton = action(R.drawable.ic_pageview, R.string.page_view, ReaderEvent.Kind.PageSlider);
        modeButton = action(R.drawable.ic_textview, R.string.text_view, ReaderEvent.Kind.PageMode);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        renderView = new BaseRenderView(this);
        content.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textScroll = new ScrollView(this);
        textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textScroll.addView(textView);
        content.addView(textScroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = android.view.Gravity.CENTER;
        content.addView(progressBar, progressParams);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String cid = mItem.getCid();
        if (readerSettings.isPageViewEnabled(cid) && !readerSettings.isTextViewEnabled(cid)) {
            switchToPageView();
        } else {
            switchToTextView();
        }
        selectPage(this, pageIndex);
    }

    private ImageView action(int icon, int description, ReaderEvent.Kind kind) {
        ImageView button = new ImageView(this);
        button.setImageResource(icon);
        button.setContentDescription(getString(description));
        button.setOnClickListener(view -> events.onNext(new ReaderEvent(kind, view)));
        toolbar.addView(button);
        return button;
    }

    /** Leaving the reader keeps the page read in the item (its reading state, app.documentreader.DeferredActionRunnable). */
    @Override
    protected void onPause() {
        super.onPause();
        new DeferredActionRunnable(this, 0).run();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        if (readingTracker != null) {
            readingTracker.close();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Moves the reader to page {@code index} (kept within the item's pages) and keeps it in the item. */
    public static void selectPage(DocumentReaderActivity activity, int index) {
        DocumentItem item = activity.mItem;
        if (item == null) {
            return;
        }
        int count = item.pages.size();
        int page = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        activity.pageIndex = page;
        item.setPageIndex(page);
        if (activity.renderView != null && count > 0) {
            activity.renderView.setCurrentPage(item.pages.getPage(page));
        }
        activity.showPageText();
        activity.showLoading(false);
        activity.updateUi();
    }

    /** Shows or hides the title bar. */
    public void showTitle(boolean show) {
        if (toolbar != null) {
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The page is shown as printed (otherwise as its articles' text). */
    public boolean isPageViewMode() {
        return pageViewMode;
    }

    /** Shows the page as its articles' text. */
    public void switchToTextView() {
        pageViewMode = false;
        showPageText();
        updateUi();
    }

    /** Shows the page as printed. */
    public void switchToPageView() {
        pageViewMode = true;
        updateUi();
    }

    /** The title bar: the item's name and the page shown ("3 / 12"). */
    public void updateToolbar() {
        if (toolbar == null || mItem == null) {
            return;
        }
        toolbar.setTitle(mItem.getDisplayName());
        int count = mItem.pages.size();
        toolbar.setSubtitle(count == 0 ? null : (pageIndex + 1) + " / " + count);
    }

    /** Shows the current mode's view, the busy state and the title bar. */
    public void updateUi() {
        if (renderView != null) {
            renderView.setVisibility(pageViewMode ? View.VISIBLE : View.GONE);
        }
        if (textScroll != null) {
            textScroll.setVisibility(pageViewMode ? View.GONE : View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(busy || loading ? View.VISIBLE : View.GONE);
        }
        updateToolbar();
    }

    /** The item is being worked on (e.g. downloaded): the progress shows until it is done. */
    public void setBusy(boolean busy) {
        this.busy = busy;
        updateUi();
    }

    /** A page is being loaded: the progress shows and the reader is not ready until the page is shown. */
    public void showLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            readerReady = false;
        } else {
            readerReady = mItem != null;
        }
        if (progressBar != null) {
            progressBar.setVisibility(busy || loading ? View.VISIBLE : View.GONE);
        }
    }

    /** Where the reader stands: ready while it shows a page of its item; null before an item is open. */
    public progress.ReadingProgress getProgress() {
        return mItem == null ? null : new progress.ReadingProgress(readerReady);
    }

    /** The page shown is not the one the item keeps as read. */
    public boolean shouldSync() {
        return mItem != null && mItem.getCurrentPage() != pageIndex;
    }

    /** Keeps the page shown as the item's page read. */
    public void syncReadingState() {
        if (mItem != null) {
            mItem.setPageIndex(pageIndex);
        }
    }

    /** The text view: the titles and summaries of the articles of the page shown. */
    private void showPageText() {
        if (textView == null || mItem == null) {
            return;
        }
        ArticleStore store = mItem.articleStore;
        ArticleSection section = store == null ? null : store.getSection(pageIndex);
        StringBuilder text = new StringBuilder();
        if (section != null) {
            for (Article article : section.articles) {
                if (article.getTitle() != null && article.getTitle().text != null) {
                    text.append(article.getTitle().text).append("\n\n");
                }
                if (article.getSummary() != null) {
                    text.append(article.getSummary()).append("\n\n");
                }
            }
        }
        textView.setText(text.toString().trim());
    }
}
