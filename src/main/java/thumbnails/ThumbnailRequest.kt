package thumbnails

import android.app.Activity
import android.view.View
import com.evsanor.dravino.android.core.mylibrary.Newspaper
import io.reactivex.subjects.BehaviorSubject

/**
 * What a thumbnail's download badge opens when tapped (ClickHandler kind 13): [onClick] gets the
 * activity, the tapped view and the issue [source] holds now.
 */
class ThumbnailRequest(
    @JvmField val source: BehaviorSubject<Newspaper>,
    @JvmField val onClick: (Activity, View, Newspaper) -> Unit
)
