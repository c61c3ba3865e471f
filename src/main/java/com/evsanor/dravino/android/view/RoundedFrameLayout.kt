package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout whose background and children are drawn inside rounded corners. */
open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val helper = RoundedViewHelper()

    init {
        // draw() must run for the clip to cover the background too.
        setWillNotDraw(false)
    }

    fun setCornerRadius(radius: Float, type: RoundedViewHelper.RadiusType) {
        helper.setCornerRadius(radius, type)
        invalidate()
    }

    fun setCornerRadius(radius: Int, type: RoundedViewHelper.RadiusType) {
        setCornerRadius(radius.toFloat(), type)
    }

    override fun draw(canvas: Canvas) {
        val saved = canvas.save()
        helper.clip(canvas, width, height)
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
