package com.evsanor.dravino.android.reading.nativeflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.articles.Article;
import app.home.ArticleTouchListener;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.icck.Elespectador.R;
import kotlin.Pair;
import social.FollowState;

/**
 * The view of one article: a scrolling page holding a foreground layer (the part an interstitial ad
 * snapshots) with the article's content column, which starts with the source line and the publication logo.
 */
public class ArticleDetailsView extends FrameLayout {
    /** Transparent placeholder drawable shared by the article views. */
    public static final ColorDrawable EMPTY_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);
    /** The same drawable under the names the click and callback dispatchers read it by. */
    public static final ColorDrawable BACKGROUND_DRAWABLE = EMPTY_DRAWABLE;
    public static final ColorDrawable BACKGROUND = EMPTY_DRAWABLE;

    /** The article shown, null until one is bound. */
    public Article article;
    /** Everything drawn over the page background; an ad's background is a snapshot of it. */
    public final FrameLayout adForeground;
    /** The column that holds the article's content, as tall as the content. */
    public final LinearLayout dynamicContentContainer;
    /** The publication logo (an image set as its bottom drawable, or the name as text). */
    public final TextView logoView;
    /** The source line (an icon set as its left drawable, or the source name as text). */
    public final TextView sourceView;
    /** The service the article comes from (its follow requests go there). */
    public Service service;
    /** Whether the reader follows the article's profile; null until it is known (the button hides). */
    public FollowState followState;
    /** The follow button of the article's profile; its taps are ClickDispatcher kind 20. */
    public final TextView followButton;
    /** "Translated into ..." (R.id.translated_into), shown while the article shows a translation. */
    public final TextView translationBar;
    /** The article's translation as last loaded; updating it sets the badge. */
    public final TranslationState translationState = new TranslationState();
    /** Loaded translations, keyed by (article id, target language code). */
    public final Map<Pair<String, String>, Resource<Boolean>> translationCache = new HashMap<>();

    private final com.evsanor.dravino.android.view.UserNotification userNotification = new com.evsanor.dravino.android.view.UserNotification();

    /** The reader's login state, as the last login event said (app.dispatch3.ObserverDispatcher kind 15). */
    public boolean loggedIn;
    /** The notice over a locked article; made the first time the paywall shows. */
    private TextView paywallView;

    /**
     * The article shown is locked: it is read online (its issue has no copy on the device) and the
     * account of its service has no access to paid content; an account with free articles is locked by
     * the articles pager's counter once they are read (ArticlesView).
     */
    public boolean isPaywallActive() {
        if (article == null) {
            return false;
        }
        if (article.issue != null && article.issue.getLocalIssue() != null) {
            return false;
        }
        return service != null && (service.subscriptionStatus == null
                || !service.subscriptionStatus.hasAccess && service.subscriptionStatus.freeArticles == 0);
    }

    /** Shows the paywall notice under the article's header: sign in first, or subscribe once signed in. */
    public void showPaywall() {
        if (paywallView == null) {
            paywallView = new TextView(getContext());
            dynamicContentContainer.addView(paywallView, Math.min(4, dynamicContentContainer.getChildCount()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        paywallView.setText(loggedIn ? R.string.paywall_subscribe : R.string.paywall_sign_in);
        paywallView.setVisibility(View.VISIBLE);
    }

    /** While the paywall shows, the article's body (what follows the header and the notice) is hidden. */
    public void applyPaywallState() {
        boolean locked = paywallView != null && paywallView.getVisibility() == View.VISIBLE;
        for (int i = 0; i < dynamicContentContainer.getChildCount(); i++) {
            View child = dynamicContentContainer.getChildAt(i);
            if (child == logoView || child == sourceView || child == headlineView || child == translationBar || child == followButton || child == paywallView) {
                continue;
            }
            child.setVisibility(locked ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * What the view follows while on screen: the sign-ins and sign-outs (the paywall check,
     * app.dispatch3.ObserverDispatcher kind 15) and the reader's text scale (the font size menu).
     */
    private final io.reactivex.disposables.CompositeDisposable appEvents = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        app.dispatch3.ObserverDispatcher paywallCheck = new app.dispatch3.ObserverDispatcher(this);
        appEvents.add(app.events.EventBus.instance.observe(app.events.LoginEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(paywallCheck::onChanged));
        appEvents.add(app.events.EventBus.instance.observe(app.events.ReaderEvents.ReaderSettingsChangedEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> applyTextScale()));
    }

    @Override
    protected void onDetachedFromWindow() {
        appEvents.clear();
        super.onDetachedFromWindow();
    }

    /** Dialogs that tell the user about an action's outcome (a failed translation, a disclaimer). */
    public com.evsanor.dravino.android.view.UserNotification getUserNotification() {
        return userNotification;
    }

    /** Told when the articles pager around this view moves to another page (ArticlesView.dispatchPageChange). */
    public interface Listener {
        void onPageChanged(int oldPosition, int newPosition, int mode);
    }

    /** How long the article has been on screen: started when its page becomes current, stopped when it goes. */
    public static final class ReadingTimer {
        private long startedAt = -1;
        private long elapsed;

        public void start() {
            if (startedAt < 0) {
                startedAt = android.os.SystemClock.elapsedRealtime();
            }
        }

        public void stop() {
            if (startedAt >= 0) {
                elapsed += android.os.SystemClock.elapsedRealtime() - startedAt;
                startedAt = -1;
            }
        }

        /** The time on screen so far, in milliseconds. */
        public long getElapsed() {
            return startedAt < 0 ? elapsed : elapsed + android.os.SystemClock.elapsedRealtime() - startedAt;
        }
    }

    /** The article's time on screen. */
    public final ReadingTimer readingTimer = new ReadingTimer();

    /** Told when the reader pulls past the article's end (to move to another article); null: nobody. */
    public ArticleNavigationListener navigationListener;

    /** The app's navigation, which opens the links the details show (app.ui.click.TaggedClickListener kind 18). */
    public final app.navigation.ActivityUtils pageController = app.injection.AppContext.getInstance().getActivityUtils();

    /** Told which article of an articles pager the reader picked (app.ui.click.ClickDispatcher kind 21: the pager's current one). */
    public interface ArticleListener {
        void onArticleSelected(Article article);
    }

    /** The article's navigation by over-scrolling its page (app.callbacks2.DispatchingListener forwards it). */
    public interface ArticleNavigationListener {
        /** The pull past the end has started. */
        void onOverScrollStart();

        /** The pull past the end has ended. */
        void onOverScrollEnd();
    }

    /** The page's over-scroll callback: it belongs to this view (this$0), which tells the navigation listener. */
    public static final class ParallaxCallback implements com.evsanor.dravino.android.view.ParallaxOverScrollView.OverScrollCallback {
        public final ArticleDetailsView this$0;

        public ParallaxCallback(ArticleDetailsView view) {
            this$0 = view;
        }
    }

    /** The pull past the article's end has ended: the navigation listener is told. */
    public void onOverScrollEnd() {
        if (navigationListener != null) {
            navigationListener.onOverScrollEnd();
        }
    }

    public ArticleDetailsView(Context context) {
        this(context, null);
    }

    public ArticleDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page scrolls the whole article; its pulls past an end go to the navigation listener
        // (app.callbacks2.DispatchingListener kind 23, through the parallax callback).
        com.evsanor.dravino.android.view.ParallaxOverScrollView page = new com.evsanor.dravino.android.view.ParallaxOverScrollView(context);
        page.overScrollCallback = new ParallaxCallback(this);
        page.setOverScrollListener(new app.callbacks2.DispatchingListener(page));
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adForeground = new FrameLayout(context);
        page.addView(adForeground, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dynamicContentContainer = new LinearLayout(context);
        dynamicContentContainer.setOrientation(LinearLayout.VERTICAL);
        adForeground.addView(dynamicContentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        logoView = new TextView(context);
        logoView.setVisibility(View.GONE);
        dynamicContentContainer.addView(logoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sourceView = new TextView(context);
        dynamicContentContainer.addView(sourceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        translationBar = new TextView(context);
        translationBar.setId(R.id.translated_into);
        translationBar.setVisibility(View.GONE);
        dynamicContentContainer.addView(translationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        followButton = new TextView(context);
        followButton.setVisibility(View.GONE);
        dynamicContentContainer.addView(followButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dynamicContentContainer.setOnHierarchyChangeListener(new PictureTracker());
        purchasePanel = new FrameLayout(context);
        purchasePanel.setVisibility(View.GONE);
        addView(purchasePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The page's touches (a tap on a picture, a double tap) also reach the details' touch
        // listener, which never takes them from the scrolling.
        page.setOnTouchListener(new DetailsTouchListener(this));
    }

    /** The article's lead picture (the first picture of the content column); null while it has none. */
    public ImageView mainImageView;
    /** The content column's other pictures, in order. */
    public final java.util.List<ImageView> imageViews = new java.util.ArrayList<>();

    /** Keeps {@link #mainImageView} and {@link #imageViews} in step with the pictures of the content column. */
    private final class PictureTracker implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof ImageView) {
                if (mainImageView == null) {
                    mainImageView = (ImageView) child;
                } else {
                    imageViews.add((ImageView) child);
                }
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (child == mainImageView) {
                mainImageView = imageViews.isEmpty() ? null : imageViews.remove(0);
            } else {
                imageViews.remove(child);
            }
        }
    }

    /** Closes the article: the screen that shows it goes back. */
    public void close() {
        com.bluelinelabs.conductor.Router router = navigation.Navigator.getRouter(getContext());
        if (router != null) {
            router.handleBack();
        }
    }

    /**
     * The article view's touches (app.home.ArticleTouchListener): a tap goes to the picture (or the
     * votes) under it, and a double tap that no picture took closes the article when
     * R.bool.article_close_on_double_tap says so.
     */
    public static class DetailsTouchListener extends ArticleTouchListener {
        public final ArticleDetailsView articleView;
        /** The last tap was taken by a picture or the votes. */
        public boolean tapConsumed;

        public DetailsTouchListener(ArticleDetailsView articleView) {
            this.articleView = articleView;
        }

        /** Clicks {@code target} when the tap {@code e} falls on it; true (and the tap consumed) then. */
        public boolean dispatchTap(View target, android.view.MotionEvent e) {
            if (target.getVisibility() != View.VISIBLE || !target.isShown()) {
                return false;
            }
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            float x = e.getRawX();
            float y = e.getRawY();
            if (x < location[0] || x >= location[0] + target.getWidth() || y < location[1] || y >= location[1] + target.getHeight()) {
                return false;
            }
            tapConsumed = true;
            target.performClick();
            return true;
        }
    }

    /** The screen's toolbar above the article; null for a view without a screen of its own. */
    public androidx.appcompat.widget.Toolbar toolbar;
    /** The screen's bottom toolbar (the article's tools); null for a view without a screen of its own. */
    public View bottomToolbar;

    /**
     * The article view of an article screen (ArticleViewController): its toolbar shows the article's
     * title and its back button closes the screen.
     */
    public ArticleDetailsView(Context context, AttributeSet attrs, androidx.appcompat.widget.Toolbar toolbar, View bottomToolbar,
            com.bluelinelabs.conductor.Controller screen) {
        this(context, attrs);
        this.toolbar = toolbar;
        this.bottomToolbar = bottomToolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(v -> screen.getRouter().popController(screen));
            // The article's menu, its translation (shown while the features offer it: the article's
            // languages, then back to the original) and the badge of a translation shown (its list of
            // languages, ArticleDetailsClickListener kind 1).
            ImageView menu = toolbarButton(R.id.article_menu_button, R.drawable.ic_more);
            menu.setOnClickListener(new app.articledetails.ArticleDetailsToolbarClickListener(this, 2));
            ImageView translate = toolbarButton(R.id.article_translate_button, R.drawable.ic_translate_black_24dp);
            translate.setOnClickListener(new app.articledetails.ArticleDetailsToolbarClickListener(this, 1));
            translate.setVisibility(config.features.translationEnabled ? View.VISIBLE : View.GONE);
            translationBadge = new TranslationBadgeView(context);
            translationBadge.setOnClickListener(new app.articledetails.ArticleDetailsClickListener(this, 1));
            toolbar.addView(translationBadge, new androidx.appcompat.widget.Toolbar.LayoutParams(android.view.Gravity.END));
        }
    }

    private ImageView toolbarButton(int id, int icon) {
        ImageView button = new ImageView(getContext());
        button.setId(id);
        button.setImageResource(icon);
        toolbar.addView(button, new androidx.appcompat.widget.Toolbar.LayoutParams(android.view.Gravity.END));
        return button;
    }

    /** Shows the follow button in the current follow state ("Following" / "Follow"); hidden while the state is unknown. */
    public void refreshFollowButton() {
        if (followState == null) {
            followButton.setVisibility(View.GONE);
            return;
        }
        followButton.setText(followState.following ? R.string.following : R.string.follow);
        followButton.setSelected(followState.following);
        followButton.setVisibility(View.VISIBLE);
    }

    /**
     * Tears the view down when its screen's view goes (ArticleViewController.onDestroyView): the
     * article and what was loaded for it are dropped and its follow button and translation bar hide.
     */
    public void destroy() {
        article = null;
        followState = null;
        translationState.result = null;
        translationCache.clear();
        if (translationRequest != null) {
            translationRequest.dispose();
            translationRequest = null;
        }
        translationLanguage = null;
        followButton.setVisibility(View.GONE);
        translationBar.setVisibility(View.GONE);
    }

    /** Shows the "Translated into ..." bar (its text is set by the caller). */
    public void showTranslationBar() {
        translationBar.setVisibility(View.VISIBLE);
    }

    /** The bar shows while the article's translation loaded (a Success holding true), and hides otherwise. */
    public void setTranslationBadge(Resource<Boolean> result) {
        boolean translated = result instanceof Resource.Success && Boolean.TRUE.equals(result.getData());
        translationBar.setVisibility(translated ? View.VISIBLE : View.GONE);
        if (translationBadge != null) {
            translationBadge.bindState(result);
        }
    }

    /** How the article is read here: the details view shows its text (the auto-translate question asks per mode). */
    public com.evsanor.dravino.android.reading.smartflow.SmartFlowView.Mode viewMode = com.evsanor.dravino.android.reading.smartflow.SmartFlowView.Mode.TextView;
    /** The language picked for the article (app.ui.callbacks.DispatchingCallback kind 5); null: its own language. */
    public translation.TranslationLanguages.Entry translationLanguage;
    /** The translation request of the article shown (replaced by the next pick, ended by {@link #destroy()}). */
    public io.reactivex.disposables.Disposable translationRequest;

    /**
     * Shows the article in {@code language}: its own language (or null) keeps the original that the
     * reader has just bound; another language asks the server for the article's translation
     * (v1/articles/{id}/translations/{code}), which app.callback.BoundCallback kind 17 puts in its
     * place. A translation the server lacks leaves the original and marks the translation failed.
     */
    public void setTranslation(translation.TranslationLanguages.Entry language) {
        translationLanguage = language;
        if (translationRequest != null) {
            translationRequest.dispose();
            translationRequest = null;
        }
        final Article original = article;
        if (original == null || original.getId() == null) {
            return;
        }
        translationState.update(new Resource.Loading<>(), original);
        if (language != null && language.code != null && !language.code.equalsIgnoreCase(original.languageIso)) {
            lastTranslation = language;
            originalArticle = original;
        }
        if (language == null || language.code == null || language.code.equalsIgnoreCase(original.languageIso)) {
            return;
        }
        com.evsanor.dravino.android.core.net.ApiRequest request = new com.evsanor.dravino.android.core.net.ApiRequest(
                app.ui.callbacks.ServiceLocator.getCurrentService(), "v1/articles/" + original.getId() + "/translations/" + language.code);
        translationRequest = request.get()
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(app.callbacks4.ArticleMapper.ARTICLE_PARSER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(translated -> {
                    if (article == original) {
                        new app.callback.BoundCallback(this, language).accept(translated);
                    }
                }, error -> {
                    com.evsanor.dravino.android.core.utils.Logger.error("ArticleDetailsView", "Translation " + language.code + " of " + original.getId() + " not loaded: " + error);
                    translationState.update(new Resource.Error<Boolean>(String.valueOf(((Throwable) error).getMessage()), true), original);
                });
    }

    /** The translation state of the article shown: the latest result, applied to the badge when it is the shown article's. */
    public final class TranslationState {
        public Resource<Boolean> result;

        public void update(Resource<Boolean> result, Article article) {
            if (article != ArticleDetailsView.this.article) {
                return;
            }
            this.result = result;
            setTranslationBadge(result);
        }
    }

    /**
     * Shows or hides the logo; while the logo shows, a source line left with neither text nor icon
     * is taken out of the layout, otherwise the source line shows.
     */
    public static void updateLogo(ArticleDetailsView view, int logoVisibility) {
        view.logoView.setVisibility(logoVisibility);
        Drawable sourceIcon = view.sourceView.getCompoundDrawables()[0];
        boolean sourceEmpty = TextUtils.isEmpty(view.sourceView.getText()) && sourceIcon == null;
        view.sourceView.setVisibility(logoVisibility == View.VISIBLE && sourceEmpty ? View.GONE : View.VISIBLE);
    }

    /** Shows a note about the article (app.ui.click.TaggedClickListener kind 19) in a dialog. */
    public void showInfo(articles.ArticleInfo info) {
        new android.app.AlertDialog.Builder(getContext())
                .setTitle(info.title)
                .setMessage(info.text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows article on this page: its source (section) line and headline text. A null article
     * clears the page.
     */
    public void showArticle(Article article) {
        this.article = article;
        if (article == null) {
            sourceView.setText(null);
            return;
        }
        CharSequence source = article.getSectionName();
        if (TextUtils.isEmpty(source) && article.source != null) {
            source = article.source.getName();
        }
        sourceView.setText(source);
        updateLogo(this, logoView.getVisibility());
        setContentDescription(article.getTitle() == null ? null : article.getTitle().text);
        if (toolbar != null) {
            toolbar.setTitle(article.getTitle() == null ? null : article.getTitle().text);
        }
    }

    /** Opens the article a text-flow block shows (app.ui.click.TaggedClickListener2 kind 19). */
    public void openBlock(blocks.ArticleBlock block) {
        showArticle(block.article);
    }

    /** The widest an article picture may be: the content column's width inside its padding. */
    public int getImageMaxWidth() {
        int width = dynamicContentContainer.getWidth();
        if (width <= 0) {
            width = getWidth();
        }
        return Math.max(0, width - dynamicContentContainer.getPaddingLeft() - dynamicContentContainer.getPaddingRight());
    }

    /**
     * Sizes the pictures of the content column to {@code maxWidth} (heights keep each picture's
     * proportions); nothing happens before the view has a width.
     */
    public void resizeImages(int maxWidth) {
        if (maxWidth <= 0) {
            return;
        }
        for (int i = 0; i < dynamicContentContainer.getChildCount(); i++) {
            View child = dynamicContentContainer.getChildAt(i);
            if (!(child instanceof ImageView)) {
                continue;
            }
            Drawable drawable = ((ImageView) child).getDrawable();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.width = maxWidth;
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                params.height = (int) ((long) maxWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            child.setLayoutParams(params);
        }
    }

    /** Lays the article out again (a setting it is drawn with changed); the pictures are sized after the pass. */
    public void updateLayout() {
        requestLayout();
        post(() -> resizeImages(getImageMaxWidth()));
    }
    /**
     * What the reader asks the article view for, as search queries (a tapped source line: the
     * source's articles, app.ui.click.TaggedClickListener2 kind 18). The view opens a search for
     * each query it emits.
     */
    public final ActionsSubject actionsSubject = new ActionsSubject();

    public final class ActionsSubject {
        public final io.reactivex.subjects.PublishSubject<app.data.QueryHolder> queries = io.reactivex.subjects.PublishSubject.create();

        ActionsSubject() {
            queries.subscribe(query -> pageController.openSearch(navigation.Navigator.getRouter(getContext()), query.getQuery(), null));
        }

        public void emit(app.data.QueryHolder query) {
            queries.onNext(query);
        }
    }

    /** The article's lead picture (shown above the text); null while it has none. */
    public articles.Article2 mainImage;
    /** The article's pictures as bound (the lead picture aside). */
    public java.util.List<? extends articles.Article2> images = new java.util.ArrayList<>();
    /**
     * The pictures shown before a translation was asked for; a translation's pictures are merged
     * into copies of them (BoundCallback kind 17), then this is cleared. Null: nothing to merge.
     */
    public java.util.List<articles.Article2> pendingImages;
    /** The newspaper the article belongs to; the pictures' descriptions name it. Null for online articles. */
    public com.evsanor.dravino.android.core.mylibrary.Newspaper newspaper;
    /** Lays the article's pictures (not the lead one) out under its text. */
    public final ImagesAdapter imagesAdapter = new ImagesAdapter();

    private ImageView headerImageView;
    private TextView headlineView;
    private TextView bodyView;
    private TextView footerView;

    private TextView addText(float textSizeSp) {
        TextView view = new TextView(getContext());
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        dynamicContentContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Shows {@link #mainImage} at the top of the content, at most {@code maxWidth} wide; the place hides without one. */
    public void bindMainImage(int maxWidth) {
        if (headerImageView == null) {
            headerImageView = new ImageView(getContext());
            headerImageView.setAdjustViewBounds(true);
            // A tap opens it in the article's gallery (kind 0: onPrimaryClick).
            headerImageView.setOnClickListener(new app.articledetails.ArticleDetailsClickListener(this, 0));
            dynamicContentContainer.addView(headerImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mainImage == null || TextUtils.isEmpty(mainImage.url)) {
            headerImageView.setImageDrawable(null);
            headerImageView.setVisibility(View.GONE);
            return;
        }
        headerImageView.setVisibility(View.VISIBLE);
        if (maxWidth > 0) {
            headerImageView.setMaxWidth(maxWidth);
        }
        headerImageView.setContentDescription(mainImage.caption);
        com.bumptech.glide.Glide.with(this).load(mainImage.url).into(headerImageView);
    }

    /** The header: source line, logo and headline of {@link #article}. */
    public void bindHeader() {
        showArticle(article);
        if (headlineView == null) {
            headlineView = addText(22);
        }
        headlineView.setText(article == null || article.getTitle() == null ? null : article.getTitle().text);
    }

    /** The content: the article's text (its summary). */
    public void bindContent() {
        if (bodyView == null) {
            bodyView = addText(16);
        }
        bodyView.setText(article == null ? null : withLinks(article.summary));
        bodyView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        if (isPaywallActive()) {
            loggedIn = model.UserSession.isSignedIn();
            showPaywall();
        }
        applyPaywallState();
    }

    /**
     * The article's text with its links (HTML anchors): a tapped one opens its address
     * (app.ui.click.TaggedClickListener kind 18). A text without links is shown as it is.
     */
    private CharSequence withLinks(String text) {
        if (text == null || !text.contains("<a ")) {
            return text;
        }
        android.text.SpannableStringBuilder shown = new android.text.SpannableStringBuilder(
                androidx.core.text.HtmlCompat.fromHtml(text, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        for (android.text.style.URLSpan link : shown.getSpans(0, shown.length(), android.text.style.URLSpan.class)) {
            final View.OnClickListener open = new app.ui.click.TaggedClickListener(this, new articles.ArticleRef(linkAddress(link.getURL())));
            shown.setSpan(new android.text.style.ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    open.onClick(widget);
                }
            }, shown.getSpanStart(link), shown.getSpanEnd(link), shown.getSpanFlags(link));
            shown.removeSpan(link);
        }
        return shown;
    }

    /**
     * The address a link of the article opens: with a link extender (the drawer edition's,
     * AppContext.webLinkExtender) and the article's issue known, the link as extended for that issue.
     */
    private String linkAddress(String url) {
        he.RichMediaLinkExtender extender = app.injection.AppContext.getInstance().webLinkExtender;
        com.evsanor.dravino.android.core.Issue issue = article == null ? null : article.issue;
        if (extender == null || issue == null || issue.cid == null || issue.date == null) {
            return url;
        }
        return extender.extendRichMediaLink(url, issue.cid, issue.date);
    }

    /** The footer: who wrote the article and when. */
    public void bindFooter() {
        if (footerView == null) {
            footerView = addText(12);
        }
        if (article == null) {
            footerView.setText(null);
            return;
        }
        StringBuilder line = new StringBuilder();
        if (article.author != null && !TextUtils.isEmpty(article.author.text)) {
            line.append(article.author.text);
        }
        if (!TextUtils.isEmpty(article.date)) {
            if (line.length() > 0) {
                line.append(" \u00b7 ");
            }
            line.append(article.date);
        }
        footerView.setText(line);
        footerView.setVisibility(line.length() > 0 ? View.VISIBLE : View.GONE);
        applyTextScale();
    }

    /** The article's text sizes: each one's own, moved by the reader's text scale (in sp, the font size menu's). */
    public void applyTextScale() {
        int scale = app.injection.AppContext.getInstance().getUserSettings().getFontSizeOffset();
        if (headlineView != null) {
            headlineView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 22 + scale);
        }
        if (bodyView != null) {
            bodyView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16 + scale);
        }
        if (footerView != null) {
            footerView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12 + scale);
        }
    }

    /** The article's pictures under its text, each with its caption. */
    public final class ImagesAdapter {
        private LinearLayout container;

        /**
         * Shows {@code images} (the lead picture {@code mainImage} left out: it is shown above),
         * each at most {@code maxWidth} wide; a picture without a caption is described by the
         * newspaper's name.
         */
        public void setData(java.util.List<? extends articles.Article2> images, articles.Article2 mainImage,
                com.evsanor.dravino.android.core.mylibrary.Newspaper newspaper, int maxWidth) {
            if (container == null) {
                container = new LinearLayout(getContext());
                container.setOrientation(LinearLayout.VERTICAL);
                dynamicContentContainer.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            container.removeAllViews();
            if (images == null) {
                return;
            }
            app.articledetails.ArticleDetailsSectionListener listener = new app.articledetails.ArticleDetailsSectionListener(ArticleDetailsView.this, 0);
            for (articles.Article2 image : images) {
                if (image == null || TextUtils.isEmpty(image.url) || (mainImage != null && image.id == mainImage.id && TextUtils.equals(image.url, mainImage.url))) {
                    continue;
                }
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                if (maxWidth > 0) {
                    view.setMaxWidth(maxWidth);
                }
                String description = !TextUtils.isEmpty(image.caption) ? image.caption : (newspaper != null ? newspaper.getDisplayName() : null);
                view.setContentDescription(description);
                view.setOnClickListener(v -> listener.onImageClicked(image));
                container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                com.bumptech.glide.Glide.with(ArticleDetailsView.this).load(image.url).into(view);
                if (!TextUtils.isEmpty(image.caption)) {
                    TextView caption = new TextView(getContext());
                    caption.setText(image.caption);
                    container.addView(caption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    // ---- the article's actions, toolbar and issues (app.articledetails listeners) ----

    /** Told of the article's own actions: its action button, its menu, a tag's section. */
    public interface ActionListener {
        void onArticleAction(Article article);

        void onArticleMenu(Article article);

        void openSection(com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection section);

        /** The languages the article can be read in, under {@code anchor} (null: under the view). */
        default void translate(Article article, View anchor) {
        }
    }

    /** Who handles the article's actions; null: nobody (the taps do nothing). */
    public ActionListener actionListener;
    /** The badge that offers the article's translations (app.articledetails.ArticleDetailsClickListener); null: none shown. */
    public TranslationBadgeView translationBadge;
    /** The app's configuration (its features say whether articles offer translation). */
    public final app.config.AppConfig config = app.injection.AppContext.getInstance().getAppConfig();
    /** What the article was last loaded with (reload): how it is shown, its issue, where it came from, load flags. */
    public Object displayOptions;
    public Article issue;
    public Object issueSource;
    public int loadFlags;
    /** The article as the server gave it, before a translation replaced it; null until one is asked for. */
    public Article originalArticle;
    /** The last language picked other than the article's own (what toggleTranslation shows again). */
    public translation.TranslationLanguages.Entry lastTranslation;
    private final IssueActions issueActions = new IssueActions();

    /** The article's action button: the action listener gets the article. */
    public void handleAction() {
        if (actionListener != null && article != null) {
            actionListener.onArticleAction(article);
        }
    }

    /** The toolbar's action: the article closes. */
    public void handleToolbarAction() {
        close();
    }

    /** A tap on the article's main picture opens it. */
    public static void onPrimaryClick(ArticleDetailsView view, View clicked) {
        view.openImage(view.mainImage);
    }

    /** The other tap opens the article's menu. */
    public static void onSecondaryClick(ArticleDetailsView view, View clicked) {
        if (view.actionListener != null && view.article != null) {
            view.actionListener.onArticleMenu(view.article);
        }
    }

    /**
     * Opens the article's gallery (app.dravino.rx.GalleryController) at a picture of the article: its
     * pages are the lead picture, then the other pictures; nothing without an address. The gallery
     * covers the article as a dialog does, so the article's view is kept as it is.
     */
    public void openImage(articles.Article2 image) {
        if (image == null || TextUtils.isEmpty(image.url)) {
            return;
        }
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        if (mainImage != null && !TextUtils.isEmpty(mainImage.url)) {
            urls.add(mainImage.url);
        }
        for (articles.Article2 each : images) {
            if (each != null && !TextUtils.isEmpty(each.url) && !urls.contains(each.url)) {
                urls.add(each.url);
            }
        }
        android.os.Bundle args = new android.os.Bundle();
        args.putStringArrayList(app.dravino.rx.GalleryController.ARG_IMAGES, urls);
        args.putInt(app.dravino.rx.GalleryController.ARG_POSITION, Math.max(0, urls.indexOf(image.url)));
        // Pushed over the article, whose view stays (and with it a translation shown) until the gallery closes.
        com.bluelinelabs.conductor.Router router = navigation.Navigator.getRouter(getContext());
        if (router != null) {
            router.pushController(com.bluelinelabs.conductor.RouterTransaction.with(new app.dravino.rx.GalleryController(args))
                    .pushChangeHandler(pageController.createDialogChangeHandler(true))
                    .popChangeHandler(pageController.createDialogChangeHandler(true)));
        }
    }

    /** Articles offer translation when the features switch it on and the article's language is known. */
    public boolean canTranslate() {
        return config.features.translationEnabled && article != null && !TextUtils.isEmpty(article.languageIso);
    }

    /** A translation of the article is shown (its translation loaded). */
    public boolean isTranslationShown() {
        Resource<Boolean> result = translationState.result;
        return result instanceof Resource.Success && Boolean.TRUE.equals(result.getData());
    }

    public boolean isOriginalShown() {
        return !isTranslationShown();
    }

    /**
     * Puts the original back while a translation shows; otherwise offers the article's languages
     * (the action listener's picker), or without one asks again for the last language picked.
     */
    public void toggleTranslation() {
        if (isTranslationShown()) {
            showOriginal();
            setTranslation(null);
            translationState.update(new Resource.Success<>(false), article);
        } else if (actionListener != null && article != null) {
            // The article's languages to pick one from (the host's picker).
            actionListener.translate(article, toolbar);
        } else if (lastTranslation != null) {
            originalArticle = article;
            setTranslation(lastTranslation);
        }
    }

    /**
     * Shows the article as the server gave it, before a translation, as ArticleFlowController.bindArticle
     * binds it (its pictures with their captions, header, text and footer); nothing without one.
     */
    public void showOriginal() {
        if (originalArticle != null) {
            article = originalArticle;
            mainImage = article.getMainImage() != null ? article.getMainImage() : article.getFirstImage();
            images = article.getImages();
            bindMainImage(getImageMaxWidth());
            bindHeader();
            bindContent();
            imagesAdapter.setData(images, mainImage, newspaper, getImageMaxWidth());
            bindFooter();
        }
    }

    /** The view's mode as the article flow names it. */
    public com.evsanor.dravino.android.reading.smartflow.SmartFlowState.Mode getMode() {
        return viewMode == null ? null : com.evsanor.dravino.android.reading.smartflow.SmartFlowState.Mode.valueOf(viewMode.name());
    }

    /** Loads the article again with what it is shown with, in {@code language} (null: its own). */
    public void reload(Article article, Object displayOptions, Article issue, Object issueSource, int loadFlags,
            translation.TranslationLanguages.Entry language) {
        this.displayOptions = displayOptions;
        this.issue = issue;
        this.issueSource = issueSource;
        this.loadFlags = loadFlags;
        showArticle(article);
        originalArticle = article;
        setTranslation(language);
    }

    public static IssueActions getIssueActions(ArticleDetailsView view) {
        return view.issueActions;
    }

    /** The router of the screen that shows the view. */
    public static com.bluelinelabs.conductor.Router getParentRouter(ArticleDetailsView view) {
        return navigation.Navigator.getRouter(view.getContext());
    }

    /** The issues of the article's title: shown in a dialog, or opened (the latest). */
    public final class IssueActions {
        /** A dialog names the title's latest issue and opens it on OK. */
        public void showIssues(Context context, com.evsanor.dravino.android.core.GetIssuesResponse response) {
            new android.app.AlertDialog.Builder(context)
                    .setTitle(response.title)
                    .setMessage(response.issueNumber)
                    .setPositiveButton(android.R.string.ok, (d, w) -> openIssues(getParentRouter(ArticleDetailsView.this), response, true))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        /** Opens the title's issue of the response's date (the latest when none) on {@code router}. */
        public void openIssues(com.bluelinelabs.conductor.Router router, com.evsanor.dravino.android.core.GetIssuesResponse response, boolean animated) {
            pageController.openIssue(router, response.cid, response.issueDate);
        }
    }

    // ---- loading, the purchase panel and the article's statistics (app.articledetails callbacks) ----

    /** An article load (or a purchase) is under way. */
    public boolean loading;
    /** The latest load of the article (Loading, Success holding the article, Error); null: none yet. */
    public Resource<?> resource;
    /** The article's statistics; null until they arrive. */
    public stats.ArticleStats articleStats;
    private TextView statsView;
    /** The panel that offers the article for purchase; hidden until the article needs buying. */
    public final FrameLayout purchasePanel;

    /** Shows or hides the article's content column. */
    public void setContentVisible(boolean visible) {
        dynamicContentContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** The content shows unless a load is under way. */
    public void refreshState() {
        setContentVisible(!loading && !(resource instanceof Resource.Loading));
    }

    /** A load succeeded: the article it holds is shown. */
    public void onResourceLoaded() {
        Object data = resource == null ? null : resource.getData();
        if (data instanceof Article) {
            showArticle((Article) data);
        }
    }

    /** Shows the article's statistics (their state) under its content; hidden without them. */
    public void updateStats() {
        if (statsView == null) {
            statsView = new TextView(getContext());
            dynamicContentContainer.addView(statsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        statsView.setVisibility(articleStats == null ? View.GONE : View.VISIBLE);
        statsView.setText(articleStats == null ? null : String.valueOf(articleStats.state));
    }
}
