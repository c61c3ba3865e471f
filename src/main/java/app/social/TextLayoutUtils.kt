package app.social

import android.widget.TextView
import com.evsanor.dravino.android.core.catalog.CatalogItem
import io.reactivex.disposables.CompositeDisposable

/**
 * Puts a publication's title into a title view (a collection's toolbar, a publication header).
 * The view remembers which publication (cid) it shows, so a title text that arrives later for
 * another publication does not overwrite it.
 */
object TextLayoutUtils {

    /**
     * Shows the publication's title in [textView]: its display name, else its title, else its name.
     * [subscription] is the screen's disposables and [flag] a flag all callers pass as true; this
     * build loads nothing further for the title, so neither changes the result.
     */
    @JvmStatic
    fun applyTitle(subscription: CompositeDisposable?, newspaper: CatalogItem, textView: TextView, flag: Boolean) {
        textView.tag = newspaper.cid
        textView.text = when {
            !newspaper.displayName.isNullOrEmpty() -> newspaper.displayName
            !newspaper.title.isNullOrEmpty() -> newspaper.title
            else -> newspaper.name ?: ""
        }
    }

    /**
     * Shows [text] as the title of the publication [cid], unless [textView] has meanwhile been
     * given another publication's title.
     */
    @JvmStatic
    fun applyText(cid: String?, text: String, textView: TextView) {
        val shown = textView.tag
        if (shown == null || shown == cid) {
            textView.tag = cid
            textView.text = text
        }
    }
}
