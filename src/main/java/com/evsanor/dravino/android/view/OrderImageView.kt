package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose owner wants to know when it asks for a new layout.
 */
open class OrderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Told after each layout request; null while nobody listens. */
    @JvmField
    var listener: Listener? = null

    interface Listener {
        fun onLayoutRequested(view: OrderImageView)
    }
}
