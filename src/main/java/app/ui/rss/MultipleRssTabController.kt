/*
 * A collection screen shown as one tab of the multiple-RSS home view: it hides the back button and
 * shows the menu button unless tabs mode is MULTIPLE_RSS_ONLY_TABS. A menu click asks the parent
 * home view model for its feed type; for PublicationsRSSFeed it opens the RSS feed menu with the
 * channel CIDs, otherwise the base collection menu. The menu-visibility update from the loaded
 * collection is overridden with an empty body.
 */
package app.ui.rss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.AppConfig
import app.core.HomeSettings
import com.evsanor.dravino.android.core.Resource
import feed.CollectionList as CollectionInfo
import com.icck.Elespectador.R
import com.evsanor.dravino.android.oem.home.viewcontroller.OemMultipleRssHomeViewController

class MultipleRssTabController(args: Bundle) : CollectionFragment(args) {

    override fun updateMenuVisibility(result: Resource<CollectionInfo>?) {
        // do nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, bundle)
        rootView.findViewById<View>(R.id.collection_back).visibility = View.GONE
        rootView.findViewById<View>(R.id.collection_menu).visibility =
            if (HomeSettings.tabsMode != AppConfig.TabsMode.MULTIPLE_RSS_ONLY_TABS) View.VISIBLE else View.GONE

        return rootView
    }

    override fun onMenuClick(view: View?) {
        // Throws ClassCastException if the parent controller is not an
        // OemMultipleRssHomeViewController.
        val parentController = parentController as OemMultipleRssHomeViewController
        if (parentController.homeViewModel().feedType() == AppConfig.FeedType.PublicationsRSSFeed) {
            val args = Bundle()
            // If channelCids has no value yet, or its data is null, the bundle goes out without a
            // CHANNEL_CIDS entry.
            val results = parentController.homeViewModel().channelCids.getValue()
            if (results != null) {
                val list = results.data
                if (list != null) {
                    // Copied into an ArrayList because putStringArrayList takes only that type.
                    args.putStringArrayList("CHANNEL_CIDS", ArrayList(list))
                }
            }
            // Request code 41002 tells the RSS feed menu's result apart from the collection menu's.
            parentController.pageController.showRssFeedMenu(view, parentController.dialogRouter, args, 41002)
        } else {
            // Without RSS feeds: the collection menu (another collection of the channel's owner).
            super.onMenuClick(view)
        }
    }
}
