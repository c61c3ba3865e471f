package dimens

import android.content.res.Resources

/** This many density-independent pixels in pixels of the device's screen, rounded. */
val Int.dp: Int
    get() = Math.round(this * Resources.getSystem().displayMetrics.density)
