package more

import android.widget.ProgressBar
import android.widget.TextView
import io.reactivex.functions.Consumer

/**
 * The end of the "more" screen's account action (work.MoreActionCallable): [kind] 0, it
 * succeeded and the screen shows the service's new state; 1, it failed and the error is shown.
 * Either way the button comes back in place of the progress bar.
 */
class MoreActionConsumer(
    private val controller: MoreController,
    private val button: TextView,
    private val progress: ProgressBar,
    private val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        controller.setLoading(button, progress, false)
        if (kind == 0) {
            controller.service.value = controller.service.value
        } else {
            controller.showErrorAlertDialog((value as Throwable?)?.message)
        }
    }
}
