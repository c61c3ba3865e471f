package menuitems

import com.bluelinelabs.conductor.Router
import com.evsanor.dravino.android.core.Service

/**
 * An entry of the "more" menu or the nav bar that runs an action when picked. The action gets the
 * router to open its screen on (may be null), the service current at click time, whether the screen
 * is embedded in another one, and the menu item's url (may be null).
 */
class MenuActionItem(
    @JvmField val action: (router: Router?, service: Service?, embedded: Boolean, url: String?) -> Unit
)
