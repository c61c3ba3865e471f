package work

import com.evsanor.dravino.android.core.auth.Authorizer
import app.injection.AppContext
import more.MoreController
import java.util.concurrent.Callable

/**
 * The work of the "more" screen's account button (app.ui.dispatch.ClickActionListener kind 10),
 * run on the io thread: signs the user out of the screen's service. Returns that service.
 */
class MoreActionCallable(private val controller: MoreController) : Callable<Any?> {

    override fun call(): Any? {
        val service = controller.service.value ?: throw IllegalStateException("no service")
        Authorizer(AppContext.instance().serviceManager()).logout(service.userName, service.name)
        return service
    }
}
