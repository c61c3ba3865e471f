package more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.article.view.BaseController
import app.injection.AppContext
import app.ui.dispatch.ClickActionListener
import com.bluelinelabs.conductor.Router
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.publications.model.MenuItem
import com.icck.Elespectador.R
import io.reactivex.disposables.CompositeDisposable
import menuitems.MenuActionItem

/**
 * The "more" screen: the [items] of the more menu (a pick runs the item's action on [childRouter],
 * ClickActionListener kind 9) and, while a user is signed in to [service], a button that signs
 * them out (kind 10). [embedded] (argument [ARG_EMBEDDED]): the screen sits inside another one and
 * opens its items in its own child area instead of on top of itself.
 */
class MoreController(args: Bundle?) : BaseController(args) {

    constructor() : this(null)

    @JvmField
    val embedded: Boolean = this.args.getBoolean(ARG_EMBEDDED, false)

    /** The service the screen is about (the current one when it was made). */
    @JvmField
    val service = MutableLiveData<Service?>(AppContext.instance().serviceManager().currentService())

    /** The more menu: each entry's action with the item it was configured from. */
    @JvmField
    var items: List<Pair<MenuActionItem, MenuItem>> = emptyList()

    /** Work tied to this screen, disposed with it. */
    @JvmField
    val disposables = CompositeDisposable()

    /** Where the items open: the child area when embedded, otherwise this screen's own router. */
    var childRouter: Router? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        for ((action, item) in items) {
            val row = TextView(context)
            row.text = item.title
            row.setOnClickListener(ClickActionListener(item = action, controller = this, menuItem = item))
            root.addView(row)
        }
        val button = TextView(context)
        button.setText(R.string.sign_out)
        val progress = ProgressBar(context)
        progress.visibility = View.GONE
        button.setOnClickListener(ClickActionListener(controller = this, button = button, progress = progress))
        root.addView(button)
        root.addView(progress)
        service.observe(viewLifecycleOwner) { current ->
            button.visibility = if (current?.userName != null && progress.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        }
        if (embedded) {
            val area = FrameLayout(context)
            area.id = R.id.more_child_container
            root.addView(area, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            childRouter = getChildRouter(area)
        } else {
            childRouter = router
        }
        return root
    }

    /** Shows [progress] in place of [button] while [loading], and the button again after. */
    fun setLoading(button: TextView, progress: ProgressBar, loading: Boolean) {
        button.visibility = if (loading) View.GONE else View.VISIBLE
        button.isEnabled = !loading
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        const val ARG_EMBEDDED = "embedded"
    }
}
