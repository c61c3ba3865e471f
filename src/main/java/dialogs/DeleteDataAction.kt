package dialogs

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.widget.ListView
import common.MemoryUtils
import java.io.File

/**
 * Positive button of two kinds of dialog. In the "application data" dialog (list: cache, cache and
 * downloads, all data) it deletes what the checked item names; in an error dialog it runs the
 * retry [action].
 */
class DeleteDataAction private constructor(
    private val activity: Activity?,
    private val action: Function0<*>?
) : DialogInterface.OnClickListener {

    /** Deletes the app data chosen in the dialog's single-choice list. */
    constructor(activity: Activity) : this(activity, null)

    /** Runs [action] (a retry) when the button is pressed. */
    constructor(action: Function0<*>) : this(null, action)

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (action != null) {
            action.invoke()
            return
        }
        val context = activity ?: return
        val list: ListView? = (dialog as? androidx.appcompat.app.AlertDialog)?.listView
            ?: (dialog as? android.app.AlertDialog)?.listView
        when (list?.checkedItemPosition ?: ListView.INVALID_POSITION) {
            CACHE -> clearCache(context)
            CACHE_AND_DOWNLOADS -> {
                clearCache(context)
                deleteContents(MemoryUtils.getStorageDir(context))
            }
            // Clearing all data also ends the app's process, as Android does for "Clear storage".
            FULL -> (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            // Nothing chosen: nothing is deleted.
            else -> {}
        }
    }

    private fun clearCache(context: Context) {
        deleteContents(context.cacheDir)
        context.externalCacheDir?.let { deleteContents(it) }
    }

    private fun deleteContents(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    private companion object {
        const val CACHE = 0
        const val CACHE_AND_DOWNLOADS = 1
        const val FULL = 2
    }
}
