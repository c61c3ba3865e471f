package app.catalog.list

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.publications.model.HubItem

/**
 * The rows of the bundle (purchase options) screen, as BundleViewModel builds them: groups of
 * bundles with the titles they cover, single offers, and the list's header and footer.
 * [T] is what the row offers.
 */
sealed class ListItem<T> {

    /** Single-issue bundles for specific titles, shown with the titles' latest issues. */
    class SingleIssueGroup(
        val bundles: List<Bundle>,
        val newspapers: List<HubItem.Newspaper>
    ) : ListItem<List<Bundle>>()

    /** One issue ([info]: title, date, price) bought through an any-title [bundle]. */
    class BundleItem(
        val info: NewspaperBundleInfo,
        val bundle: Bundle,
        val showAsLatest: Boolean
    ) : ListItem<Bundle>()

    /** A single-issue in-app product of the issue response. */
    class ProductItem(
        val product: IapProduct,
        val response: GetIssuesResponse?,
        val showAsLatest: Boolean
    ) : ListItem<IapProduct>()

    /** The bundles covering one title (each with that title's entry), shown with its issues. */
    class BundleListGroup(
        val entries: List<Pair<Bundle, NewspaperBundleInfo>>,
        val newspapers: List<HubItem.Newspaper>
    ) : ListItem<List<Pair<Bundle, NewspaperBundleInfo>>>()

    /** Bundles covering the same set of titles, shown with those titles. */
    class BundleGroup(
        val bundles: List<Bundle>,
        val newspapers: List<HubItem.Newspaper>
    ) : ListItem<List<Bundle>>() {
        /** The group's leading bundle (its list comes sorted), which orders the groups. */
        val bundle: Bundle
            get() = bundles.first()
    }

    class HeaderItem : ListItem<Unit>()

    class FooterItem : ListItem<Unit>()
}
