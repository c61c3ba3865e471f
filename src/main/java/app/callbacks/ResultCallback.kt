/*
 * Bundles many unrelated single-method callbacks into one class. Each constructor stores the
 * object the callback acts on, together with a kind number. `accept` and `onPreferenceClick`
 * switch on that number, while `onClose`, `onItemClick`, `onFolderSelected` and `test` cast the
 * target directly. Values reaching `accept` can be JSON responses (cache, translations, bookmark
 * collections, draft attachments), event-bus messages (bookmark changes, issue selection), a
 * table-of-contents list, a Boolean state trigger, or a String that starts a background text
 * request. `onPreferenceClick` either builds a storage-folder picker dialog from the default,
 * external and custom folders, or forwards to a preferences callback.
 */
package app.callbacks

import app.social.GiftViewHolder
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.injection.AppContext as IConfigFactory
import bookmarkcollections.BookmarkCollectionsView
import bookmarks.Bookmark
import com.google.gson.JsonElement
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.reading.nativeflow.flows.BookmarksView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import display.DisplayMode
import app.events.EventBus
import filters.BookmarksFilter
import filters.CategoryFilter
import format.Sizes
import items.GridBookmarkItem
import items.ListBookmarkItem
import listeners.StorageListener
import lists.BookmarksAdapter
import localization.TranslationMap
import menus.MenuEntry
import messages.BookmarkChangedEvent
import messages.IssueSelectedEvent
import messages.IssueUpdatedEvent
import models.BookmarkModel
import navigation.Navigator
import navigation.Routes
import panels.DetailsPanel
import panels.LibraryPanel
import panels.TextToolsPanel
import app.ui.callbacks.DismissListener
import preferences.GeneralPreferences
import preferences.SettingsFragment
import preferences.StorageAdapter
import preferences.StorageClickListener
import remote.RemoteService
import remote.RequestMapper
import requests.TextRequest
import responses.SuccessConsumer
import server.ServerConfig
import state.StateHolder
import storage.FolderDialog
import storage.StorageUtils
import thumbnails.IssueThumbnailView
import thumbnails.ThumbnailView
import toc.TocPopup
import toc.TocPopupAdapter
import ui.InfoDialog
import ui.OptionsPanel
import ui.Translations
import viewmodels.ErrorConsumer
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * Holds one target and a kind tag, both fixed by the chosen constructor. A branch casts the target
 * to the type it expects, so a callback built around one type must only be handed to the interface
 * method that serves that type; otherwise the cast throws ClassCastException.
 */
class ResultCallback private constructor(@JvmField val kind: Int, @JvmField val target: Any) :
    io.reactivex.functions.Consumer<Any?>, MenuEntry.OnItemClickListener, OptionsPanel.OnCloseListener,
    Preference.OnPreferenceClickListener, io.reactivex.functions.Predicate<Any>, FolderDialog.OnFolderSelectedListener {

    /**
     * Each secondary constructor pairs one argument type with one kind value. The numbers only
     * have to match the branches in `accept` and `onPreferenceClick`, so a new target type needs
     * both a constructor and a branch with a number not yet used.
     */
    constructor(activity: FragmentActivity) : this(9, activity)
    constructor(bookmarksView: BookmarksView) : this(2, bookmarksView)
    constructor(flowBlockListView: FlowBlockListView) : this(3, flowBlockListView)
    constructor(articleToolsBlock: ArticleToolsBlock) : this(6, articleToolsBlock)
    constructor(thumbnailView: IssueThumbnailView) : this(12, thumbnailView)
    constructor(collectionsView: BookmarkCollectionsView) : this(7, collectionsView)
    constructor(tocPopup: TocPopup) : this(8, tocPopup)
    constructor(cache: CollectionsCache) : this(0, cache)
    constructor(translations: Translations) : this(1, translations)
    constructor(listener: StorageListener) : this(5, listener)
    constructor(libraryPanel: LibraryPanel) : this(13, libraryPanel)
    constructor(detailsPanel: DetailsPanel) : this(15, detailsPanel)
    constructor(textToolsPanel: TextToolsPanel) : this(14, textToolsPanel)
    constructor(callback: GeneralPreferences.Callback) : this(10, callback)
    constructor(giftViewHolder: GiftViewHolder) : this(4, giftViewHolder)
    constructor(stateHolder: StateHolder) : this(11, stateHolder)
    /** Kind 16: the loaded draft (a JsonObject) puts its saved attachments back on the post (app.task.TaskRunnable kind 7). */
    constructor(postDraftEditor: posts.PostDraftEditor) : this(16, postDraftEditor)

    /**
     * Does not check kind: it assumes the `DetailsPanel` constructor was used, and closing the
     * options panel finishes that panel.
     */
    override fun onClose() {
        val a: DetailsPanel = target as DetailsPanel
        a.finish()
    }

    /**
     * Ignores the clicked entry and its position. Any item shows a new `InfoDialog` in the list
     * view's context and then dismisses the list's menu popup.
     */
    override fun onItemClick(v: View, i: MenuEntry, p: Int) {
        val a: FlowBlockListView = target as FlowBlockListView
        InfoDialog(a.context).show()
        a.menuPopup.dismiss()
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun accept(v: Any?) {
        // Kinds without their own branch fall to else, which expects a `TextToolsPanel` target and
        // a String value.
        when (kind) {
            0 -> {
                val c: CollectionsCache = target as CollectionsCache
                // Saves the whole JSON response under the key `collections_cache`; the value must
                // be a `JsonElement`.
                c.save(v as JsonElement, "collections_cache")

            }
            1 -> {
                val a: Translations = target as Translations
                // Replaces the shared `Translations.current` with a map built from the response's
                // translation object before notifying, so anything reacting to the notification
                // already sees the new map.
                Translations.current = TranslationMap((v as JsonElement).asJsonObject.getAsJsonObject("translation"))
                a.notifyChanged()

            }
            2 -> {
                val b: BookmarksView = target as BookmarksView
                val event: BookmarkChangedEvent = v as BookmarkChangedEvent
                // Scrolls to the top first, because a bookmark that is added below is inserted at
                // position 0.
                b.recyclerView.scrollToPosition(0)
                // Checks whether the changed bookmark still belongs to the collection the list is
                // filtered by; the adapter's filter must be a `CategoryFilter`. If it no longer
                // belongs, the bookmark is removed from the adapter by id.
                if (b.containsCollection((b.bookmarksAdapter.filter as CategoryFilter).collection, event.bookmark.collections)) {
                    val adapter: BookmarksAdapter = b.bookmarksAdapter
                    val bookmark: Bookmark? = event.bookmark
                    if (bookmark != null) {
                        val filter: BookmarksFilter = adapter.filter
                        var found = false
                        // Linear search by id over the filter's bookmarks. A bookmark that is
                        // already listed is left where it is, so repeated change events for it
                        // insert nothing.
                        for (item in filter.bookmarks) {
                            if (item.id == bookmark.id) {
                                found = true
                                break
                            }
                        }
                        // only bookmarks that are not listed yet go to the top
                        if (!found) {
                            filter.bookmarks.add(0, bookmark)
                            // The row type follows the current display mode, so the new row
                            // matches the grid or list layout of the others.
                            if (DisplayMode.isGrid())
                                adapter.items.add(0, GridBookmarkItem(BookmarkModel(bookmark)))
                            else
                                adapter.items.add(0, ListBookmarkItem(BookmarkModel(bookmark)))
                            // Both the filter's list and the adapter's items gained an entry at
                            // index 0, which keeps their positions aligned before the single
                            // insert is announced.
                            adapter.notifyItemInserted(0)
                        }
                    }
                } else
                    b.bookmarksAdapter.removeBookmark(event.bookmark.id)
                // Runs after both the insert and the removal path, so the empty placeholder
                // reflects either change.
                b.updateEmptyView()

            }
            4 -> {
                val f: GiftViewHolder = target as GiftViewHolder
                // A relative image path is made absolute by prefixing the loaded server config's
                // `baseUrl`, e.g. "/img/a.png" becomes `baseUrl` followed by "/img/a.png". The
                // gift's own field is overwritten with the result.
                if (!f.gift.backgroundImageUrl.startsWith("http"))
                    f.gift.backgroundImageUrl = (ServerConfig.load().getValue() as ServerConfig).baseUrl + f.gift.backgroundImageUrl
                // Records the final URL on the holder before the image load starts.
                f.loadedImageUrl = f.gift.backgroundImageUrl
                // Glide loads with the context from the app context holder rather than the view's,
                // applies a top-crop transformation, and draws into the holder's background image
                // view.
                com.bumptech.glide.Glide
                        .with(IConfigFactory.getInstance().context)
                        .load(f.gift.backgroundImageUrl)
                        .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transforms.TopCropTransformation()))
                        .into(f.imageBackground)
            }
            6 -> {
                val a: ArticleToolsBlock = target as ArticleToolsBlock
                // The emitted value is ignored; any emission just refreshes the tools block.
                a.update()

            }
            7 -> {
                val collectionsView: BookmarkCollectionsView = target as BookmarkCollectionsView
                // Replaces the bookmark's collections with the response's collections array, then
                // publishes a `BookmarkChangedEvent` on the shared event bus. That event type is
                // what the kind 2 branch handles by inserting or removing the bookmark in a list.
                collectionsView.bookmark.setCollections((v as JsonElement).asJsonObject.getAsJsonArray("collections"))
                EventBus.instance.subject.onNext(BookmarkChangedEvent(collectionsView.bookmark))

            }
            8 -> {
                val w: TocPopup = target as TocPopup
                val coll: List<*> = v as List<*>
                // Finds the popup's recycler by id and requires its adapter to be a
                // `TocPopupAdapter`. The section list is swapped as a whole and every row is
                // redrawn.
                val r: RecyclerView = w.contentView.findViewById(R.id.recycler)
                val adapter: TocPopupAdapter = r.adapter as TocPopupAdapter
                adapter.sections = coll as List<Nothing>
                adapter.notifyDataSetChanged()

            }
            11 -> {
                val w: StateHolder = target as StateHolder
                // Any non-null Boolean, true or false, rebuilds the state and pushes it into the
                // live data; only null is ignored. `LiveData.setValue` must run on the main
                // thread, so this branch has to be invoked there.
                if (v as Boolean? != null)
                    w.liveState.setValue(w.buildState())

            }
            13 -> {
                val f: LibraryPanel = target as LibraryPanel
                val event: IssueSelectedEvent = v as IssueSelectedEvent
                val item: MyLibraryItem = event.item
                val cid: String = item.cid
                val date: Date? = item.issueDate
                // Marks the item opened before navigating. The issue route is built from the
                // item's cid and its issue date, which may be null.
                item.markOpened()
                Navigator.openIssue(f.getActivityAsBase(), Routes.IssueRoute(NewspaperInfo.create(cid, date)), null)

            }
            16 -> {
                val editor = target as posts.PostDraftEditor
                // Only a present JSON array replaces the post's attachments; a missing key or a
                // non-array value leaves them untouched.
                val attachments = (v as com.google.gson.JsonObject).get("attachments")
                if (attachments != null && attachments.isJsonArray) {
                    editor.post.setAttachments(attachments.asJsonArray)
                }
            }
            else -> {
                // Wraps the String in a `TextRequest`. The callable and the `RequestMapper` step
                // run on the io scheduler, and the result or error is delivered on the main thread
                // to the panel's success and error consumers.
                val authViewFragment: TextToolsPanel = target as TextToolsPanel
                val service: RemoteService = authViewFragment.service as RemoteService
                val scheduler: io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.io()
                io.reactivex.internal.operators.single.SingleFromCallable(TextRequest(v as String))
                    .subscribeOn(scheduler)
                    .map(RequestMapper(service))
                    .subscribeOn(scheduler)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(io.reactivex.internal.observers.ConsumerSingleObserver(SuccessConsumer(authViewFragment), ErrorConsumer(authViewFragment)))
            }
        }
    }

    /**
     * Forwards the selected folder path unchanged; assumes the `StorageListener` constructor was
     * used.
     */
    override fun onFolderSelected(q: String) {
        val n: StorageListener = target as StorageListener
        n.onFolderSelected(q)
    }

    /**
     * Acts as a filter for `IssueUpdatedEvent` values: it passes only events whose item has the
     * same cid and issue date as this thumbnail's issue. The dates are compared with equals, so
     * equal instants match and two null dates match as well.
     */
    override fun test(v: Any): Boolean {
        val b: ThumbnailView = target as IssueThumbnailView

        val event: IssueUpdatedEvent = v as IssueUpdatedEvent
        val item: MyLibraryItem = event.item

        return b.issue.cid == item.cid &&
                b.issue.issueDate == item.issueDate
    }

    /**
     * Kind 9 opens the storage picker and every other kind forwards to the `GeneralPreferences`
     * callback. Both paths return true, which marks the click as handled.
     */
    override fun onPreferenceClick(item: Preference): Boolean {
        when (kind) {
            9 -> {
                val fragment: FragmentActivity = target as FragmentActivity
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(fragment, R.style.Theme_Dravino_Info_Dialog_Alert)
                        .apply {
                            setTitle(R.string.data_storage_path)
                        }
                val sdCards: ArrayList<MenuEntry> = ArrayList()
                val folders: ArrayList<SettingsFragment.StorageFolder> = ArrayList()
                // The default folder starts as the selected one; a custom folder from the reader
                // settings replaces it further down.
                var storageFolder: File = StorageUtils.getDefaultFolder(true)
                // the default folder is always listed first
                folders.add(SettingsFragment.StorageFolder(storageFolder, storageFolder, IConfigFactory.getInstance().context.getString(R.string.default_storage)))
                folders[0].isDefault = true

                // Each external files dir with a nonzero total space becomes a candidate. Its
                // `FOLDER_NAME` child is the stored path, and the dir itself is the root used for
                // space checks. Null entries, which the platform returns for volumes that are
                // unavailable, are skipped.
                val dirs: Array<File?>? = IConfigFactory.getInstance().context.getExternalFilesDirs(null)
                if (dirs != null && dirs.size > 0)
                    for (dir in dirs) {
                        if (dir != null && StorageUtils.getTotalSpace(false, dir) > 0L) {
                            val folderPath = File(dir, StorageUtils.FOLDER_NAME)
                            folders.add(SettingsFragment.StorageFolder(folderPath, dir, dir.absolutePath))
                        }
                    }
                // A custom folder is appended and becomes the checked entry, even when the same
                // path was already listed earlier.
                val customFolder: File? = IConfigFactory.getInstance().getReaderSettings().storageFolder
                if (customFolder != null) {
                    folders.add(SettingsFragment.StorageFolder(customFolder, customFolder, customFolder.absolutePath))
                    storageFolder = customFolder
                }
                // remove duplicates
                var folderIndex: Int = 1
                // Removes every entry equal to an earlier one, keeping the first occurrence, so
                // the default at index 0 always stays. Example with [default, A, default, A]:
                // index 1 is kept; index 2 matches index 0 and is removed; the A now at index 2
                // matches index 1 and is removed, leaving [default, A].
                while (folderIndex < folders.size) {
                    val folder: SettingsFragment.StorageFolder = folders[folderIndex]
                    var linked: Boolean = false
                    var linkedIndex: Int = folderIndex - 1
                    while (linkedIndex >= 0) {
                        if (folder == folders[linkedIndex]) {
                            linked = true
                            folders.removeAt(folderIndex)
                            break
                        }
                        linkedIndex--
                    }
                    // stay at the same position if the current item has been removed
                    if (!linked)
                        folderIndex++
                }
                // selected folder
                val storage: SettingsFragment.StorageFolder =
                    SettingsFragment.StorageFolder(storageFolder, storageFolder, storageFolder.absolutePath)

                // build items
                for (i in folders.indices) {
                    val folder: SettingsFragment.StorageFolder = folders[i]
                    // Free and total space are both measured on the entry's root.
                    val freeSpace: Long = StorageUtils.getFreeSpace(folder.root)
                    val totalSpace: Long = StorageUtils.getTotalSpace(true, folder.root)

                    val sdCard: MenuEntry = MenuEntry()
                    sdCards.add(sdCard)
                    sdCard.data = folder
                    sdCard.checked = storage == folder
                    // The free-of-total description is set only when both sizes are positive;
                    // otherwise the entry shows only its title.
                    if (freeSpace > 0 && totalSpace > 0)
                        sdCard.description = IConfigFactory.getInstance().context.getString(R.string.free_of_total,
                            Sizes.format(freeSpace),
                            Sizes.format(totalSpace))
                    sdCard.title = folder.title
                    // other folders need at least 100 MB free and read/write access
                    if (!folder.isDefault) sdCard.enabled = (freeSpace >= 104857600L
                            && folder.root.exists()
                            && folder.root.canRead()
                            && folder.root.canWrite())
                }
                // `StorageClickListener` gets the adapter, the activity, the clicked preference
                // and the entries to act on a pick. The Cancel button only dismisses the dialog.
                val adapter = StorageAdapter(sdCards, fragment)
                val listener = StorageClickListener(adapter, fragment, item, sdCards)
                builder.setAdapter(adapter, listener)
                builder
                    .setNegativeButton(R.string.btn_cancel, DismissListener())
                    .show()
                return true
            }
            else -> {
                val fragmentF: GeneralPreferences.Callback = target as GeneralPreferences.Callback
                fragmentF.onClick()
                return true
            }
        }
    }
}
