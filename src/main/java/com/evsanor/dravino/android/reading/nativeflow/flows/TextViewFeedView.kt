/*
 * Builds a reading screen that lists an issue's articles as text in a RecyclerView. Its toolbar
 * shows the masthead and the date with the current page, and a bottom bar holds the tools and a
 * page preview. The constructor wires the bar's buttons, picks which ones show from config and
 * item settings, and attaches a FeedAdapter fed by dataProvider. When scrolling settles on a new
 * first row, getArticleFromPosition turns that row into an article and animatePreviewImage moves
 * the page preview forward or back. updateEmptyState swaps the list for a message when only
 * placeholder rows exist, scrolls to the item's current page, refreshes the translation badge and
 * runs at most one pending reload.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.ClickActionListener
import app.injection.AppContext
import app.events.EventBus as AppEvents
import layout.ArticleLayoutManager
import app.articles.Article
import articlemenu.ArticleActivityResultHandler as ArticleTools
import articlemenu.BookmarkManager
import app.ui.click.TaggedClickListener
import app.social.BlockHolderFactory as BlockViewFactory
import feed.ArticleCard as ArticleCardView
import feeditems.ArticleGroupItemData as CompositeArticlesBlock
import feeditems.ArticleSections as SectionView
import app.callback.BoundCallback
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.smartflow.SmartFlowConfig
import com.evsanor.dravino.android.core.Resource
import dialogs.DialogBuilder
import ep.odyssey.ReadingTracker
import events.RefreshEvent
import app.feed2.FeedAdapter
import viewmodel.ArticleViewModel as ArticleFeedItem
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter.Mode
import feed.ListFeedProvider
import java.util.Locale
import app.reading.listeners.FlowEventListener
import app.reading.listeners.TextViewClickListener
import app.reading.listeners.TextViewRunnable as TextViewFeedCallback
import app.reading.listeners.TextViewOptionsClickListener
import app.reading.listeners.TextViewRunnable
import app.ui.callbacks.ServiceLocator
import app.widget.FragmentCallback
import translation.TranslationLanguages.Entry
import viewoptions.ViewType
import app.navigation.ActivityUtils as ViewUtils

/**
 * Runs as a FlowBlockListView in TextView content mode, passing listener, pdf and the layout
 * manager up; pdfDocumentController is a separate argument that only the page preview gets.
 */
@SuppressLint("ViewConstructor")
class TextViewFeedView(val dataProvider: ListFeedProvider,
                       val smartFlowView: NativeSmartFlow,
                       val listener: FlowEventListener?,
                       val pdfDocumentController: ReadingTracker?,
                       val textViewListener: TextViewListener,
                       pdf: ReadingTracker?,
                       articlePreviewLayoutManager: ArticleLayoutManager?)
    : FlowBlockListView(smartFlowView, SmartFlowConfig.ContentType.TextView, listener, pdf, articlePreviewLayoutManager) {

    /**
     * Holds the ArticlePopup built in init, whose BookmarkManager listener opens the translation
     * info dialog when called.
     */
    private val toolsController: ArticleTools

    /**
     * Inflated with attachToRoot false and then added by addView, so it becomes a child of this
     * view; the badge and most tool buttons are looked up inside it rather than in the whole view.
     */
    private val bottomToolbar: View

    @JvmField val translationBadge: TranslationBadgeView

    /** Where the list is (its first row shown); the article selector opens at that row's page (TextViewOptionsClickListener). */
    @JvmField val scrollHelper = ScrollHelper()

    inner class ScrollHelper {
        /** The position of the first row shown; -1 (RecyclerView.NO_POSITION) before the list shows any. */
        fun getCurrentPosition(): Int =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
    }

    private val titleView: TextView

    private val categoryHeaderHolder: View

    private val listenButton: View

    private val pagePreview: AnimatedPagePreview

    /**
     * Looked up in the catalog by the issue newspaper's cid on every read, so it can be null at
     * one read and found at a later one.
     */
    private val newspaper: CatalogItem?
        get() = AppContext.getInstance().getCatalog().findByCid(dataProvider.issue.getNewspaper().cid)

    init {
        val activity = ViewUtils.ActivityFinder.getActivity(context)
        val service = ServiceLocator.getCurrentService()
        // The popup gets only the activity and the current service; the other three arguments are
        // null.
        val popup = ArticlePopup(activity, null, null, service, null)
        popup.listener = BookmarkManager { _, _ -> showTranslationInfo() }
        toolsController = popup
        bottomToolbar = LayoutInflater.from(context).inflate(R.layout.bottom_bar_tools_and_preview, this, false)
        addView(bottomToolbar)

        translationBadge = bottomToolbar.findViewById(R.id.translation_badge_view)
        translationBadge.setMode(TranslationBadgeView.Mode.AUTO_TRANSLATION)

        val spinnerMasthead = findViewById<ImageView>(R.id.toolbar_spinner_masthead)
        val spinnerTitle = findViewById<TextView>(R.id.toolbar_spinner)

        titleView = findViewById(R.id.title_current_position)
        categoryHeaderHolder = findViewById(R.id.category_header_holder)
        val collapsingLayout = findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)

        val buttonTOC = findViewById<ImageView>(R.id.toolbar_menu_toc)
        buttonTOC.setOnClickListener(TextViewOptionsClickListener(this, 0))
        val buttonFavorite = bottomToolbar.findViewById<ImageView>(R.id.tools_favorite)
        // Captured by the click lambda below, so a value found on a later tap is kept for the taps
        // after it.
        var favoriteNewspaper = newspaper
        // Sets the first icon from the catalog item's flag; when the newspaper is not in the
        // catalog, the empty-heart icon is shown.
        if (favoriteNewspaper?.isFavorite == true) {
            buttonFavorite.setImageResource(R.drawable.ic_favorite_white)
        } else {
            buttonFavorite.setImageResource(R.drawable.ic_favorite_empty_white)
        }
        buttonFavorite.setOnClickListener {
            // Retries the catalog lookup on each tap while nothing has been found; if it is still
            // null, the tap does nothing.
            if (favoriteNewspaper == null) {
                favoriteNewspaper = newspaper
            }
            val item = favoriteNewspaper
            if (item != null) {
                item.isFavorite = !item.isFavorite
                buttonFavorite.setImageResource(if (item.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty_white)
                // Posts a Favorites RefreshEvent after each flip so other screens listening on the
                // app event bus can redraw their favorites.
                AppEvents.instance.events.post(RefreshEvent(RefreshEvent.Type.Favorites))
            }
        }

        // The same TextViewClickListener type is used with index 0 here and index 1 for the
        // translate button; the index tells the two uses apart.
        listenButton = bottomToolbar.findViewById<View>(R.id.tools_listen).also {
            it.setOnClickListener(TextViewClickListener(this, 0))
        }

        pagePreview = bottomToolbar.findViewById<AnimatedPagePreview>(R.id.page_preview).also {
            it.setPdfDocumentController(pdfDocumentController)
            it.setOnClickListener(TextViewRunnable(this, 0))
        }

        initToolbar()

        searchView.visibility = View.GONE
        categoryHeaderHolder.visibility = View.VISIBLE
        buttonTOC.visibility = View.VISIBLE
        menuNav.visibility = View.GONE
        // isListenAvailable is read once here, so a later change does not show or hide the listen
        // button.
        listenButton.visibility = if (isListenAvailable) View.VISIBLE else View.GONE

        val appContext = AppContext.getInstance()
        // The favorite button shows only when favorites are enabled in the catalog config and the
        // service repository lists no services.
        buttonFavorite.visibility = if (appContext.getConfig().catalogConfig.favoritesEnabled
                && appContext.getServiceRepository().getServices().isEmpty())
            View.VISIBLE
        else
            View.GONE

        findViewById<View>(R.id.toolbar_extender).visibility = View.GONE

        // When a masthead file exists, its bitmap replaces the text title; otherwise the newspaper
        // title is shown as text instead.
        if (dataProvider.issue.getNewspaper().getMastheadFile().exists()) {
            spinnerMasthead.setImageBitmap(BitmapFactory.decodeFile(dataProvider.issue.getNewspaper().getMastheadFile().absolutePath))
            spinnerMasthead.visibility = View.VISIBLE
            spinnerTitle.visibility = View.GONE
        } else {
            spinnerMasthead.visibility = View.GONE
            spinnerTitle.text = dataProvider.issue.getNewspaper().getTitle()
            spinnerTitle.visibility = View.VISIBLE
        }

        val myLibraryItem = dataProvider.myLibraryItem
        // The date is formatted with the app's date_format_1 pattern in the device's default
        // locale.
        val dateString = myLibraryItem.getFormattedDate(resources.getString(R.string.date_format_1), Locale.getDefault())
        val sections = myLibraryItem.articleStore
        if (sections != null) {
            // currentPageNumber is 1-based, so page 3 reads index 2 of the store's pages; the
            // title then joins the date and the title_page string filled with that section's
            // number and the total page count, e.g. 3 and 12.
            val section = sections.getPages()[myLibraryItem.currentPageNumber - 1]
            val title = context.getString(R.string.title_page)
            val titleWithPosition = String.format("%s · %s", dateString, String.format(title, section.number, myLibraryItem.getPageCount()))
            titleView.text = titleWithPosition
        } else {
            // Without an article store, the title shows only the date.
            titleView.text = dateString
        }
        titleView.visibility = View.VISIBLE

        val buttonMore = bottomToolbar.findViewById<View>(R.id.tools_more)
        val buttonFont = bottomToolbar.findViewById<View>(R.id.tools_font)
        val buttonTranslate = bottomToolbar.findViewById<View>(R.id.tools_translate)

        //Show the more and translate buttons instead of the font button only if text view options are enabled
        val isAllowedTextSettings = !dataProvider.myLibraryItem.textOptionsDisabled
                && AppContext.getInstance().preferences.viewOptions.enabled[ViewType.TEXT_VIEW] == true
        buttonMore?.visibility = if (isAllowedTextSettings) View.VISIBLE else View.GONE
        // The font button is the opposite case: it shows only when text settings are not allowed.
        buttonFont?.visibility = if (isAllowedTextSettings) View.GONE else View.VISIBLE
        buttonTranslate?.visibility = if (isAllowedTextSettings) View.VISIBLE else View.GONE

        buttonFont?.setOnClickListener(TextViewOptionsClickListener(this, 1))
        buttonTranslate?.setOnClickListener(TextViewClickListener(this, 1))
        buttonMore?.setOnClickListener(TextViewRunnable(this, 1))

        // Clearing both scrims means the collapsing toolbar draws no scrim colour over the content
        // or the status bar when it collapses.
        collapsingLayout.contentScrim = null
        collapsingLayout.statusBarScrim = null

        //Initialize the RecyclerView with the adapter
        val feedAdapter = FeedAdapter(dataProvider, BlockViewFactory(), listener, readingTracker, articleLayoutManager, Mode.SmartFlow,
                true, TextViewFeedCallback(this, 0), null, null)
        // The same adapter is stored in the property and set on the list, so
        // getArticleFromPosition and hasOnlyPlaceholders read the rows that are on screen.
        adapter = feedAdapter
        recyclerView.adapter = feedAdapter
        //Update the page preview when the list has been scrolled to another article
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Starts at 0, so the first settled scroll to row 5 gives an offset of 5 and a forward
            // preview.
            internal var lastPosition = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                //Get the current observed position
                val lastItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Rows with no article (e.g. a section header at the end of the list) leave
                // lastPosition unchanged, so the next offset is measured from the last row that
                // had one.
                val articleBlock = getArticleFromPosition(lastItemPosition)

                if (articleBlock != null) {
                    //If the last position is different than the current position (ie. if the view has been scrolled to another article)
                    if (lastPosition != lastItemPosition) {
                        // E.g. lastPosition 5 and first row 4 give offset -1, which
                        // animatePreviewImage treats as a backward move.
                        val offset = lastItemPosition - lastPosition

                        animatePreviewImage(offset, articleBlock)
                        lastPosition = lastItemPosition
                    }
                }
            }
        })

        // Only the bottom padding changes, set to text_view_feed_padding_bottom; left, top and
        // right are kept.
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight,
                context.resources.getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom))
    }

    override fun getToolbarViewId(): Int {
        return R.layout.text_view_feed_toolbar
    }

    /**
     * Returns without showing anything when the article has no issue. The page is resolved by the
     * article's page number within the service named by the newspaper. A positive offset means
     * forward, and zero passes false as the last argument so the same page is shown without a
     * change of position.
     */
    fun animatePreviewImage(offset: Int, article: Article) {
        val issue = article.issue ?: return
        val isSamePosition = offset == 0
        val isForward = offset > 0
        val serviceRepository = AppContext.getInstance().getServiceRepository()
        val serviceName = article.issue?.getNewspaper()?.getServiceName()
        pagePreview.showPage(article, issue.getPage(serviceRepository.getService(serviceName), article.page.number), isForward, !isSamePosition)
    }

    /**
     * hasData only gates the scroll to the current page; the placeholder text, the badge and the
     * reload check run either way.
     */
    fun updateEmptyState(hasData: Boolean) {
        val isHalfEmpty = hasOnlyPlaceholders()
        val emptyView = findViewById<TextView>(R.id.empty_data_placeholder)
        emptyView.setText(R.string.newsfeed_recommended_card_halfempty)
        emptyView.visibility = if (isHalfEmpty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isHalfEmpty) View.GONE else View.VISIBLE

        updateTranslationBadgeForState(isHalfEmpty)
        // Picks the first loaded article whose page number equals the item's current page, e.g.
        // page 4 selects the first article on page 4.
        val article = dataProvider.loadedArticles.find { it.page.number == dataProvider.myLibraryItem.currentPageNumber }
        if (article != null && hasData) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            //Scroll to item at the TOP of the screen using a scroll offset of 0
            layoutManager.scrollToPositionWithOffset(adapter.indexOfArticle(article), DEFAULT_INDEX)
            animatePreviewImage(DEFAULT_INDEX, article)
        }
        if (!isHalfEmpty) {
            // The flag is cleared before reloading, so a requested reload runs once, and it is not
            // touched at all while the list holds only placeholders.
            val needReload = dataProvider.reloadRequired
            dataProvider.reloadRequired = false

            //reload the adapter once more if a reload was requested
            if (needReload) {
                reloadAdapter(FragmentCallback(this))
            }
        }
    }

    /**
     * The items are cleared first, then the load callback is set before reload(true), so the
     * callback is in place when that reload starts. The badge shows Pending while a translation is
     * chosen, and Loading otherwise.
     */
    fun reloadAdapter(runnable: Runnable?) {
        adapter.clearItems()

        val adapter = adapter
        adapter.onLoadedCallback = runnable
        adapter.reload(true)
        if (dataProvider.getCurrentTranslation() != null) {
            updateTranslationBadge(Resource.Pending(), null)
        } else {
            updateTranslationBadge(Resource.Loading(), null)
        }
    }

    /**
     * Returns null for an out-of-range position such as -1 (NO_POSITION) or one past the last row,
     * and for rows whose type matches none of the cases below.
     */
    fun getArticleFromPosition(lastItemPosition: Int): Article? {
        var article: Article? = null
        if (adapter.items.size > lastItemPosition && lastItemPosition >= 0) {
            val item = adapter.items[lastItemPosition]
            if (item is ArticleFeedItem) {
                article = item.card.article
            } else if (item?.item is CompositeArticlesBlock) {
                // A composite block stands for its first article.
                article = (item.item as CompositeArticlesBlock).articles.first().article
            } else if (item != null) {
                val block = item.item
                if (block is SectionView) {
                    //Section headers carry no article, so take the next item's one
                    article = getArticleFromPosition(lastItemPosition + 1)
                } else if (block is ArticleCardView) {
                    article = block.article
                }
            }
        }
        return article
    }

    /**
     * With no items the loop never runs and the result is true, so an empty list also counts as
     * half empty and shows the placeholder message.
     */
    fun hasOnlyPlaceholders(): Boolean {
        val itemCount = adapter.itemCount
        for (i in 0 until itemCount) {
            //View types 12 and 6 are placeholder items
            val itemViewType = adapter.getItemViewType(i)
            if (itemViewType != 12 && itemViewType != 6) {
                return false
            }
        }
        return true
    }

    fun showTranslationInfo() {
        val currentTranslation = dataProvider.getCurrentTranslation()
        val originalTranslation = dataProvider.getOriginalTranslation()
        // No option is offered when no translation is active or the active one is the original;
        // otherwise the original language is offered with a "show original" suffix on its name.
        val alert = if (currentTranslation == null
                || currentTranslation == originalTranslation) null
        else Entry(originalTranslation!!.code,
                originalTranslation.name + String.format(" (%s)", context.getString(R.string.show_original)), emptyArray())
        DialogBuilder(context, alert).apply {
            themeResId = R.style.Theme_Dravino_Info_Dialog_Alert
            listener = this@TextViewFeedView.listener
            myLibraryItem = dataProvider.myLibraryItem
            // The callback is bound to this view and the original translation, so a selection in
            // the dialog is routed back here with that translation.
            onTranslationSelected = BoundCallback(this@TextViewFeedView, originalTranslation)
        }.show()
    }

    fun updateTranslationBadgeForState(isEmpty: Boolean) {
        val currentTranslation = dataProvider.getCurrentTranslation()
        // Matching the original, including both being null, counts as untranslated and shows
        // Loading.
        if (currentTranslation == dataProvider.getOriginalTranslation()) {
            updateTranslationBadge(Resource.Loading(), null)
        } else if (currentTranslation != null && !isEmpty) {
            updateTranslationBadge(Resource.Success(true), currentTranslation)
        } else {
            updateTranslationBadge(Resource.Loading(), null)
        }
    }

    fun updateTranslationBadge(state: Resource<Boolean>, currentTranslation: Entry?) {
        // The state is always bound; the listener is then set or cleared, so no handler stays on
        // the badge from an earlier Success.
        translationBadge.bindState(state)
        // A badge tap is wired only when the translation config allows it, the state is Success
        // and a translation is given.
        if (AppContext.getInstance().getConfig().translationConfig.badgeClickEnabled && state is Resource.Success && currentTranslation != null) {
            translationBadge.setOnClickListener(TaggedClickListener(this@TextViewFeedView, currentTranslation))
        } else {
            translationBadge.setOnClickListener(null)
        }
    }

    interface TextViewListener

    companion object {

        /**
         * Used both as the scroll offset that puts a row at the top and as the zero preview offset
         * that means no change of position.
         */
        const val DEFAULT_INDEX = 0

        /** The view's first state (read with DEFAULT_INDEX by the decompiled callbacks; no state depends on it). */
        const val DEFAULT_STATE = 0

        /**
         * The favorite button's tap in its listener form (ClickActionListener kind 16), the same
         * as the button's own click: [ref] holds the catalog item found when the view was built,
         * looked up again while empty. The flag flips, [button] shows it, and the change is posted
         * as a Favorites RefreshEvent.
         */
        @JvmStatic
        fun onImageClick(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, feedView: TextViewFeedView, button: ImageView, view: View) {
            if (ref.element == null) {
                ref.element = feedView.newspaper
            }
            // If the lookup still finds nothing, the tap ends here without changing the icon or
            // posting an event.
            val item = ref.element as CatalogItem? ?: return
            item.isFavorite = !item.isFavorite
            button.setImageResource(if (item.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty_white)
            AppEvents.instance.events.post(RefreshEvent(RefreshEvent.Type.Favorites))
        }
    }

}
