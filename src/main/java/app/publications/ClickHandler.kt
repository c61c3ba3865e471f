/*
 * Routes clicks from many unrelated screens through one `View.OnClickListener`. Each constructor
 * stores the object the click acts on together with a kind number, and `onClick` switches on that
 * number, casts the target back and runs that screen's action. Most branches use only the target;
 * the calendar and download-progress branches also use the clicked view. Some branches just
 * forward the click to another view, a switch or a panel method. Others do real work: re-running a
 * search, posting a comment message, lowering the text scale, toggling a header format, or
 * starting background requests whose disposables the search page's controller keeps.
 */
package app.publications

import app.social.GiftViewHolder
import adapters.HeadlineViewHolder
import android.app.Activity
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.TextViewCompat
import app.injection.AppContext as IConfigFactory
import base.ConfigAction
import com.icck.Elespectador.R
import api.ApiRequests
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.dravino.android.reading.nativeflow.flows.ProfileView
import com.evsanor.dravino.android.search.SearchPage
import com.evsanor.dravino.android.search.SearchResultConsumer
import com.evsanor.dravino.android.search.SearchView
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.dravino.android.view.CalendarView
import app.config.AppConfig as ApplicationConfig
import dialogs.ConfirmDialog
import app.events.EventBus
import formatting.Formats
import app.reading.listeners.ProfileMenuListener as MenuItemHandler
import listeners.StorageListener
import overlays.ImageOverlayListener
import panels.ArticleToolsPanel
import panels.ImageToolsPanel
import panels.ItemToolsPanel
import panels.TextToolsPanel
import app.events.ReaderEvents
import com.evsanor.dravino.android.core.ReadingPrefs as ReaderSettings
import thumbnails.ThumbnailRequest
import toc.TocPopup
import app.navigation.ActivityUtils as ContextUtils
import java.util.Date
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The kind and target are fixed at construction and exposed as fields to Java callers. The target
 * is never null, because each constructor takes a non-null argument.
 */
class ClickHandler private constructor(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    constructor(controller: PublicationsIssuesController) : this(0, controller)
    constructor(controller: PublicationsListController) : this(1, controller)
    constructor(addCommentView: AddCommentView) : this(2, addCommentView)
    constructor(seekBar: SeekBar) : this(3, seekBar)
    constructor(profileView: ProfileView) : this(4, profileView)
    constructor(textView: TextView) : this(5, textView)
    constructor(holder: HeadlineViewHolder) : this(6, holder)
    constructor(holder: GiftViewHolder) : this(7, holder)
    constructor(listener: StorageListener) : this(8, listener)
    constructor(popup: TocPopup) : this(9, popup)
    constructor(searchView: SearchView) : this(10, searchView)
    constructor(searchPage: SearchPage) : this(11, searchPage)
    constructor(dialog: ConfirmDialog) : this(12, dialog)
    constructor(progressView: DownloadProgressView) : this(13, progressView)
    constructor(calendarView: CalendarView) : this(14, calendarView)
    constructor(switchView: SwitchCompat) : this(15, switchView)
    constructor(searchView: com.evsanor.dravino.android.view.SearchView) : this(16, searchView)
    constructor(panel: ArticleToolsPanel) : this(17, panel)
    constructor(panel: ImageToolsPanel) : this(18, panel)
    constructor(panel: TextToolsPanel) : this(19, panel)
    constructor(panel: ItemToolsPanel) : this(20, panel)
    constructor(fragment: app.article.view.PaymentConfirmationFragment) : this(21, fragment)

    /**
     * Kind 20, for `ItemToolsPanel`, has no branch of its own and is handled by else.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val c: PublicationsIssuesController = target as PublicationsIssuesController
                val issuesViewModel = c.publicationsIssuesViewModel
                // Re-runs the issues search with the current text of the filter's search field;
                // kind 1 does the same for the publications list.
                issuesViewModel.search(issuesViewModel.filterController.searchQuery.text)
            }
            1 -> {
                val c2: PublicationsListController = target as PublicationsListController
                val viewModel1 = c2.viewModel
                viewModel1.search(viewModel1.filterController.searchQuery.text)
            }
            2 -> {
                val bc: AddCommentView = target as AddCommentView
                // The handler message is sent only when `isValid` passes; otherwise the click does
                // nothing.
                if (bc.isValid()) {
                    bc.handler.sendEmptyMessage(200008)
                }
            }
            3 -> {
                val w: SeekBar = target as SeekBar
                // Lowers the text scale one step but not below -3: e.g. -2 is stored as -3, while
                // -3 is left as it is and no settings event is posted. The new value is written
                // with apply and announced on the event bus.
                val c: ReaderSettings = IConfigFactory.getInstance().getReaderSettings()
                val nFontScale: Int = c.getTextScale()
                // Whether or not the scale changed, the seek bar is then re-synced from settings.
                // With max 6 the middle is (6+1)/2 = 3, so a scale of -3 maps to progress 0.
                if (nFontScale > -3) {
                    c.preferences.edit().putInt("text_view_scale_native", nFontScale - 1).apply()
                    EventBus.instance.subject.onNext(ReaderEvents.ReaderSettingsChangedEvent())
                }
                // the seek bar's middle position stands for scale 0
                w.progress = (w.max + 1) / 2 + IConfigFactory.getInstance().getReaderSettings().getTextScale()
            }
            4 -> {
                val profileButton: ProfileView = target as ProfileView
                val context: Context = profileButton.context
                // The photo-selection menu is anchored to the profile's photo view, and its item
                // clicks go to the profile menu listener.
                val popupMenu = PopupMenu(context, profileButton.photoView)
                SupportMenuInflater(context).inflate(R.menu.accounts_pick_photo, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(MenuItemHandler(profileButton, 1))
                popupMenu.show()
            }
            // Forwards the click to the wrapped `TextView` so its own listener runs. Kind 6 does
            // the same for the headline's content view, and kind 15 performs a click on the
            // switch, which toggles it.
            5 -> {
                (target as TextView).callOnClick()
            }
            6 -> {
                val ivLock: HeadlineViewHolder = target as HeadlineViewHolder
                ivLock.contentView.callOnClick()
            }
            7 -> {
                val giftViewHolder: GiftViewHolder = target as GiftViewHolder
                giftViewHolder.openGift()
            }
            8 -> {
                val listener: StorageListener = target as StorageListener
                // Calls the listener's storage-change callback with the argument false.
                listener.onStorageChanged(false)
            }
            9 -> {
                val b2: TocPopup = target as TocPopup
                b2.dismiss()
            }
            10 -> {
                val searchView: SearchView = target as SearchView
                // Expands the search view, focuses its text field and asks the input method
                // manager to show the keyboard. The focus request comes first because
                // `showSoftInput` acts on the view that has focus.
                searchView.setIconified(false)
                searchView.editText.requestFocus()
                (searchView.context.getSystemService("input_method") as InputMethodManager).showSoftInput(searchView.editText, 0)
            }
            11 -> {
                val w2: SearchPage = target as SearchPage
                // Clears the controller's previous subscriptions first, so repeated clicks do not
                // stack requests. The `ConfigAction` then runs on the io scheduler, independently
                // of the search load, and is not awaited. The search load delivers its results to
                // `SearchResultConsumer` on the main thread, and `onErrorComplete` ends the stream
                // quietly on errors.
                w2.controller.disposables.clear()
                val b: CompositeDisposable = w2.controller.disposables
                val c: ApplicationConfig = IConfigFactory.getInstance().getAppConfig()
                val action: ConfigAction = ConfigAction(c)
                b.add(CompletableFromAction(action).subscribeOn(Schedulers.io()).subscribe())
                w2.controller.disposables.add(ApiRequests.load(4).observeOn(AndroidSchedulers.mainThread()).onErrorComplete().subscribe(SearchResultConsumer(w2)))
            }
            12 -> {
                val c3: ConfirmDialog = target as ConfirmDialog
                // Calls the confirm listener when one is set, then dismisses the dialog either
                // way.
                c3.listener?.onConfirmed()
                c3.dismiss()
            }
            13 -> {
                val w3: DownloadProgressView = target as DownloadProgressView
                val loaderRequest: ThumbnailRequest? = w3.request
                // Acts only when there is both a request and an activity resolved from the view's
                // context; otherwise the click is ignored. The request's source value must be set
                // by then, because the `!!` throws on null.
                if (loaderRequest != null) {
                    val activity: Activity? = ContextUtils.getActivity(w3.context)
                    if (activity != null) {
                        val onClick = loaderRequest.onClick
                        val source = loaderRequest.source.value
                        onClick(activity, view, source!!)
                    }
                }
            }
            14 -> {
                val w4: CalendarView = target as CalendarView
                val calendarTD: TextView = view as TextView
                val mSelectedDay: TextView? = w4.selectedDay
                // Resets the previous selection: it is deselected and restyled as today or as a
                // normal enabled day, based on the Date stored in its tag.
                if (mSelectedDay != null) {
                    mSelectedDay.isSelected = false
                    val mDate: Date = mSelectedDay.tag as Date
                    if (DateUtils.isToday(mDate.time))
                        TextViewCompat.setTextAppearance(mSelectedDay, R.style.CalendarTD_Current)
                    else
                        TextViewCompat.setTextAppearance(mSelectedDay, R.style.CalendarTD_Enabled)
                }
                // The clicked view becomes the selected day, so each calendar day view must carry
                // its Date as its tag.
                w4.selectedDay = calendarTD

                val selectedDay: TextView = calendarTD
                selectedDay.isSelected = true
                TextViewCompat.setTextAppearance(selectedDay, R.style.CalendarTD_Enabled)
                // The date label is updated only when `showSelectedDate` is on. After that, any
                // open popup closes and the listener receives the tag's Date.
                if (w4.showSelectedDate) {
                    val mDate: TextView? = w4.dateLabel
                    if (mDate != null)
                        mDate.text = w4.dateFormat.format(selectedDay.tag as Date)
                }
                if (w4.popupWindow?.isShowing == true)
                    w4.popupWindow?.dismiss()
                w4.listener?.onDateSelected(selectedDay.tag as Date)
            }
            15 -> {
                (target as SwitchCompat).performClick()
            }
            16 -> {
                val s2: com.evsanor.dravino.android.view.SearchView =
                    target as com.evsanor.dravino.android.view.SearchView
                // Collapses the other `SearchView` type through its static `setExpanded`, passing
                // false and 1.
                com.evsanor.dravino.android.view.SearchView.setExpanded(s2, false, 1)
            }
            17 -> {
                val fragment: ArticleToolsPanel = target as ArticleToolsPanel
                // Reapplies the layout currently held in the panel's settings.
                fragment.applyLayout(fragment.settings.layout.current)
            }
            18 -> {
                val view1: ImageToolsPanel = target as ImageToolsPanel
                val overlayListener: ImageOverlayListener? = view1.listener
                // Hands the panel's image to the overlay listener only when one is set.
                if (overlayListener != null)
                    overlayListener.onImageSelected(view1.image)
            }
            19 -> {
                val formatToolsFragment: TextToolsPanel = target as TextToolsPanel
                // Only an `EditText` that has focus inside the panel's container and is tagged
                // with a `Formats.Header` is affected. Level 0 becomes level 2 with style "title",
                // and level 2 becomes level 0 with style "text"; other levels are left unchanged.
                // Example: one click turns a plain paragraph into a title, and a second click
                // turns it back.
                val child: View? = formatToolsFragment.container.focusedChild
                if (child is EditText) {
                    if (child.getTag(R.id.toolbar_fmt_header) != null) {
                        val headListener: Formats.Header = child.getTag(R.id.toolbar_fmt_header) as Formats.Header
                        when (headListener.getLevel()) {
                            0 -> {
                                headListener.setLevel(2)
                                headListener.setStyle("title")
                                formatToolsFragment.applyHeader(headListener, child)
                            }
                            2 -> {
                                headListener.setLevel(0)
                                headListener.setStyle("text")
                                formatToolsFragment.applyHeader(headListener, child)
                            }
                        }
                    }
                }
            }
            // Opens billing-info editing on the payment confirmation fragment.
            21 -> (target as app.article.view.PaymentConfirmationFragment).editBillingInfo()
            else -> {
                val view1: ItemToolsPanel = target as ItemToolsPanel
                // Opens the item's dialog through the navigator with the panel's dialog router,
                // item and issue, passing 1000 as the last argument.
                IConfigFactory.getInstance().getNavigator().openDialog(view1.dialogRouter, view1.item, view1.issue, 1000)
            }
        }
    }
}
