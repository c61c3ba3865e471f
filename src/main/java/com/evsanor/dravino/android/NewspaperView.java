package com.evsanor.dravino.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.core.ReadingPrefs;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.newspaperview.NewspaperRenderView;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.icck.Elespectador.R;

import java.util.List;

import app.article.view.BaseController;
import app.articles.Article;
import app.dravino.rx.PageChangeTask;
import app.events.EventBus;
import app.home.ThemedListPopupWindow;
import app.injection.AppContext;
import app.reading.ArticleModeHolder;
import app.ui.callbacks.ServiceLocator;
import app.ui.ThemeAttrUtils;
import dialogs.ArticleMenuDialog;
import events.IssueEvent;
import ep.odyssey.ReadingTracker;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import model.PageSection;
import prefs.ReadingSettings;
import services.ServiceRepository;
import settings.UserSettings;

/**
 * The page reader of an issue (the replica view): the issue named by the extra "issue_id" is taken from the library
 * and its pages are shown one at a time in a render view, with the page slider under them and the sections panel.
 * An article can be opened over the pages in the article mode (the native smart flow); screens it opens are
 * controllers on the view's own router. recreate() keeps the reader where it was: the page lives on the library
 * item, the open article in {@link #currentArticleId}.
 */
public class NewspaperView extends AppCompatActivity {

    public static final String TAG = "NewspaperView";

    /** The article to reopen after recreate() (a static field, so it outlives the activity); null: none. */
    public static String currentArticleId;

    /** The issue being read (the same object under the names callers use). */
    public Newspaper newspaper;
    public Newspaper document;
    public Newspaper issue;
    public Context context;
    public Service service;

    public ArticleModeHolder articleMode;
    /** The article mode when it is a smart flow (the same object as {@link #articleMode}). */
    public Object smartFlow;

    public BaseRenderView renderView;
    public final Pager pager = new Pager();
    public final PageCache pageCache = new PageCache();
    /** The reader's pages under the name the translation's refresh uses (DispatchRunnable kind 3). */
    public final Pager pageController = pager;
    public PageSliderView pageSlider;
    public Controls controls;
    /** Switches the reader to the text view (showTextView). */
    public ImageView textViewButton;
    public Sidebar sidebar;
    public FrameLayout pdfContainer;
    /** Gives the issue's PDF pages (articles opened from a page show their page's parts from it). */
    public ReadingTracker pdfController;

    /** The display rotation the layout was made for (Surface.ROTATION_*). */
    public int orientation;

    public ReadingPrefs readingPrefs;
    public ReadingSettings readingSettings;
    public UserSettings userSettings;
    public Library library;
    public ServiceRepository serviceManager;
    public final ArticleService articleService = new ArticleService();
    /** The issue's articles are refreshed from the server whenever the pages are shown again. */
    public boolean syncEnabled;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The pop-up menu shown now (dismissed by the next pick or click). */
    public ThemedListPopupWindow pendingPopup;

    public Router router;

    /** Tells the view it is shown again (the render view was hidden or covered): redraw, refresh when syncing. */
    public final RenderCallback renderCallback = new RenderCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppContext app = AppContext.getInstance();
        readingPrefs = app.getReadingPrefs();
        readingSettings = app.getReadingSettings();
        userSettings = app.getUserSettings();
        library = app.myLibrary;
        serviceManager = app.getServiceManager();

        Bundle extras = getIntent().getExtras();
        String issueId = extras == null ? null : extras.getString("issue_id");
        Newspaper item = library.getItem(issueId);
        if (item == null) {
            Log.w(TAG, "no library item for issue " + issueId);
            finish();
            return;
        }
        newspaper = item;
        document = item;
        issue = item;
        service = serviceManager.getService(item.getServiceName());
        syncEnabled = service != null;
        pdfController = new ReadingTracker(item, true);
        orientation = currentRotation();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout pages = new FrameLayout(this);
        renderView = new NewspaperRenderView(this);
        pages.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        NativeSmartFlow flow = new NativeSmartFlow(this);
        flow.setVisibility(View.GONE);
        // The text view covers the page under it: drawn on the theme's background.
        flow.setBackgroundColor(ThemeAttrUtils.resolveColor(this, android.R.attr.colorBackground));
        pages.addView(flow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        articleMode = flow;
        smartFlow = flow;

        pdfContainer = new FrameLayout(this);
        pages.addView(pdfContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Screens the flow opens (a tapped card's articles screen) go on the reader's router; back closes each.
        router = Conductor.attachRouter(this, pdfContainer, savedInstanceState).setPopsLastView(true);
        flow.dialogRouter = router;

        FrameLayout sections = new FrameLayout(this);
        sections.setVisibility(View.GONE);
        pages.addView(sections, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        sidebar = new Sidebar(sections);

        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pageSlider = new PageSliderView(this);
        pageSlider.setListener(new PageSliderView.Listener() {
            @Override
            public void onSliderStateChanged(boolean shown) {
                if (!shown) {
                    sidebar.close();
                }
            }

            @Override
            public void onPageSelected(int index) {
                openSection(index);
            }
        });
        root.addView(pageSlider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        controls = new Controls(pageSlider);
        textViewButton = new ImageView(this);
        textViewButton.setImageResource(R.drawable.ic_textview);
        textViewButton.setContentDescription(getString(R.string.text_view));
        textViewButton.setOnClickListener(view -> showTextView(true));
        root.addView(textViewButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
        ((LinearLayout.LayoutParams) textViewButton.getLayoutParams()).gravity = Gravity.END;
        setContentView(root);

        pageSlider.update(item);
        showPage(this);
        // An issue downloaded in an earlier run comes from the table alone: its files are read again, then shown.
        if (item.articleStore == null && item.isDownloaded()) {
            new Listener().reload();
        }
        // While the reader is open, each part of its issue that the download brings (DownloadCallback) is shown.
        disposables.add(EventBus.instance.observe(IssueEvent.class)
                .filter(event -> event.newspaper == item)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> new PageChangeTask(this, event).run()));
        // A title read in the text view (ReadingPrefs, as the document reader keeps it) opens as its articles' list.
        if (!readingPrefs.isPageViewEnabled(item.cid) || readingPrefs.isTextViewEnabled(item.cid)) {
            showTextView(false);
        }
        if (currentArticleId != null && findArticle(currentArticleId) != null) {
            reloadArticle(null, false, false, false);
        }
    }

    /**
     * Shows the issue as its articles' list (the text view); keep: the title is read in the text view from now on
     * (page view off, text view on, as the document reader's page/text switch keeps it).
     */
    public void showTextView(boolean keep) {
        if (keep) {
            readingPrefs.setPageViewEnabled(newspaper.cid, false);
            readingPrefs.setTextViewEnabled(newspaper.cid, true);
        }
        ((NativeSmartFlow) smartFlow).showIssue(newspaper, service != null ? service : ServiceLocator.current(), pdfController);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (newspaper != null) {
            renderCallback.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        if (pdfController != null) {
            pdfController.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (router != null && router.handleBack()) {
            return;
        }
        // A screen over the reader (the radio) closes first.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        if (articleMode != null && articleMode.getVisibility() == View.VISIBLE) {
            if (articleMode.canGoBack()) {
                articleMode.goBack();
            } else {
                articleMode.hide();
                currentArticleId = null;
            }
            return;
        }
        super.onBackPressed();
    }

    /** Shows the newspaper's current page in the render view. */
    public static void showPage(NewspaperView view) {
        Newspaper newspaper = view.newspaper;
        if (newspaper == null || view.renderView == null) {
            return;
        }
        PageLayout page = newspaper.pages.getPage(newspaper.currentPage);
        view.renderView.setCurrentPage(page);
        view.renderView.postInvalidate();
    }

    /**
     * Lays the reader out again for the present window (after a rotation): the page is fitted anew and the article
     * mode, when open, goes under the status bar again. animate: the page is shown again after the pass.
     */
    public static void relayout(NewspaperView view, boolean animate) {
        if (view.renderView != null) {
            view.renderView.getDisplayBox().recalculate();
            view.renderView.requestLayout();
        }
        if (view.articleMode instanceof View) {
            ((View) view.articleMode).requestLayout();
        }
        if (animate) {
            view.renderView.post(() -> showPage(view));
        }
    }

    /** Goes to the page at this index (0-based) and shows it. */
    public void openSection(int index) {
        if (newspaper == null) {
            return;
        }
        newspaper.currentPage = Math.max(0, Math.min(index, Math.max(newspaper.pages.size() - 1, 0)));
        showPage(this);
    }

    /** Shows {@code article} on its printed page: the screens over the reader and the text view closed, its page shown. */
    public void showArticlePage(Article article) {
        router.setBackstack(java.util.Collections.emptyList(), null);
        articleMode.hide();
        currentArticleId = null;
        openSection(article.page.number - 1);
    }

    /** Goes to the first page of a section (the sections list). */
    public void showSection(PageSection section) {
        sidebar.close();
        List<PageLayout> pages = newspaper.pages.getPages(false);
        int index = pages.indexOf(section.getFirstPage());
        openSection(index >= 0 ? index : section.getFirstPage().getPageNumber() - 1);
    }

    /** Shows the issue again as it is now (after it changed): its pages, the slider, the page. */
    public void refresh() {
        if (isFinishing() || newspaper == null) {
            return;
        }
        pageSlider.update(newspaper);
        showPage(this);
    }

    /**
     * Opens an article in the article mode: the given one, or (null) the one named by {@link #currentArticleId}, else
     * the first article of the current page. show: the mode is made visible; resetMode: it starts from its feed;
     * relayout: the reader is laid out again first.
     */
    public void reloadArticle(Object article, boolean show, boolean resetMode, boolean relayout) {
        if (relayout) {
            relayout(this, false);
        }
        Article target = article instanceof Article ? (Article) article : findArticle(currentArticleId);
        if (target == null && newspaper != null && newspaper.articleStore != null) {
            ArticleSection section = newspaper.articleStore.getSection(newspaper.currentPage);
            if (section != null && section.articles != null && !section.articles.isEmpty()) {
                target = section.articles.get(0);
            }
        }
        if (target == null || articleMode == null) {
            return;
        }
        if (resetMode && smartFlow instanceof NativeSmartFlow) {
            ((NativeSmartFlow) smartFlow).reload(target.getId(), true);
        }
        currentArticleId = target.getId();
        articleMode.openArticle(target);
        if (show || articleMode.getVisibility() != View.VISIBLE) {
            ((View) articleMode).setVisibility(View.VISIBLE);
        }
    }

    private Article findArticle(String id) {
        if (id == null || newspaper == null || newspaper.articleStore == null) {
            return null;
        }
        for (Article candidate : newspaper.articleStore.getArticles()) {
            if (id.equals(candidate.getId())) {
                return candidate;
            }
        }
        return null;
    }

    public void dismissPopup(ThemedListPopupWindow popup) {
        if (popup != null) {
            popup.dismiss();
        }
        if (popup == pendingPopup) {
            pendingPopup = null;
        }
    }

    public void dismissMenu(ArticleMenuDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The view of the page shown now. */
    public View getCurrentPageView() {
        return pager.getCurrentView();
    }

    /** The view the reader is on: the article mode when open, else the page. */
    public View getSelectedView() {
        if (articleMode instanceof View && articleMode.getVisibility() == View.VISIBLE) {
            return (View) articleMode;
        }
        return getCurrentPageView();
    }

    /** The screen on top of the reader's router, or null when none is open. */
    public BaseController getCurrentController() {
        if (router == null) {
            return null;
        }
        List<RouterTransaction> backstack = router.getBackstack();
        if (backstack.isEmpty()) {
            return null;
        }
        Controller top = backstack.get(backstack.size() - 1).controller();
        return top instanceof BaseController ? (BaseController) top : null;
    }

    private int currentRotation() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        return wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
    }

    /** The reader's pages: the page view shown now. */
    public final class Pager {
        public View getCurrentView() {
            return renderView;
        }

        /** Brings the page view shown back to its start (before an article is shown again). */
        public void reset() {
            if (renderView != null) {
                renderView.scrollTo(0, 0);
            }
        }
    }

    /** Which pages of the issue can be drawn: those its table of contents holds. */
    public final class PageCache {
        /** pageNumber: 1-based, as printed. */
        public boolean isLoaded(int pageNumber) {
            Newspaper current = newspaper;
            return current != null && current.articleStore != null && current.pages.findByNumber(pageNumber) != null
                    && current.articleStore.getPage(pageNumber) != null;
        }
    }

    /** The reader's bars over the pages (the page slider): shown on a tap, hidden after a while. */
    public static final class Controls {
        public final View view;

        public Controls(View view) {
            this.view = view;
        }

        public void setVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The sections panel at the side of the pages. */
    public static final class Sidebar {
        public final View panel;

        public Sidebar(View panel) {
            this.panel = panel;
        }

        public void open() {
            panel.setVisibility(View.VISIBLE);
        }

        public void close() {
            panel.setVisibility(View.GONE);
        }
    }

    /** Keeps the issue's articles up to date with the server. */
    public final class ArticleService {
        /** Reads the issue of this key again (its row and its table of contents), off the main thread. */
        public Completable refresh(String key) {
            return Completable.fromAction(() -> {
                Newspaper item = library.findByKey(key);
                if (item != null) {
                    item.reload();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }
    }

    /** Hears what happens to the issue (its download, its reload) for the view. */
    public class Listener {
        public final NewspaperView outer = NewspaperView.this;

        /** Reads the issue again from its files (app.tasks2.BackgroundTask kind 2, off the main thread), then shows it. */
        public void reload() {
            disposables.add(io.reactivex.Single.fromCallable(new app.tasks2.BackgroundTask(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(read -> refresh(), e -> Log.w(TAG, "the issue can't be read again", e)));
        }
    }

    /** Callbacks of the view's tasks (posted back to it). */
    public class Callback {
        public final NewspaperView this$0 = NewspaperView.this;
    }

    /** Told when the pages are shown again (visible) or hidden. */
    public class RenderCallback {
        public final NewspaperView this$0 = NewspaperView.this;

        public void onVisibilityChanged(boolean visible) {
            if (visible && document != null && renderView != null) {
                renderView.getDisplayBox().recalculate();
                renderView.postInvalidate();
                if (syncEnabled && newspaper.articleStore != null) {
                    disposables.add(articleService.refresh(newspaper.articleStore.getKey())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(NewspaperView.this::refresh, e -> Log.w(TAG, "refresh failed", e)));
                }
            }
        }
    }
}
